{"statuses": [
  {"created_at": "Tue Mar 04 08:30:00 +0000 2025", "text": "Join us this Sunday for the Easter series https://media.example/blog/easter-at-grace.html", "user": {"name": "Grace Church", "profile_image_url": "https://media.example/img/tw-avatar.png"}, "media": {"expanded_url": "https://media.example/img/tw1.png"}},
  {"created_at": "Sat Mar 01 16:00:00 +0000 2025", "text": "Youth night is back on Friday", "user": {"name": "Grace Youth", "profile_image_url": "https://media.example/img/tw-avatar2.png"}}
]}
