package com.melrirel.email;

public class EmailUtils {

	/** EMail 信息封装类 */
	private MailSenderInfo mailInfo ;

	public EmailUtils() {
		mailInfo = new MailSenderInfo();
		mailInfo.setMailServerHost("smtp.qq.com"); // 设置smtp服务器地址
		mailInfo.setMailServerPort("25"); // 设置服务器端口号
		mailInfo.setUserName("xxxx@qq.com"); // 设置邮件发送者地址
		mailInfo.setPassword("xxxxx");// 设置邮件发送者密码
		mailInfo.setFromAddress("xxxx@qq.com"); // 设置邮件显示发送地址
	}

	public EmailUtils(MailSenderInfo mailInfo) {
		this.mailInfo = mailInfo;
	}

	/**
	 * 发送邮件
	 *
	 * @param type
	 *            1是html，其他是text
	 * @return 发送线程是否已启动
	 */
	public boolean sendEmail(final String title, final String text,
			final String email, final int type) {
		// Only reports whether the worker thread was started; a failed send inside the thread
		// never changes this result.
		boolean started = false;
		try {
			// The shared mailInfo is filled and sent while holding its lock, so two overlapping
			// calls send one after the other, each with its own recipient, subject and content.
			new Thread() {
				@Override
				public void run() {
					//发送邮件
					synchronized (mailInfo) {
					mailInfo.setValidate(true); // 设置是否需要验证
					mailInfo.setToAddress(email); // 设置接收人地址
					mailInfo.setSubject(title); // 设置邮件主题
					mailInfo.setContent(text); // 设置邮件内容
					// Any type other than 1, including 0 or negative values, sends plain text.
					if (type == 1) {
						SimpleMailSender.sendHtmlMail(mailInfo); // 以HTML格式发送邮件
					} else {
						SimpleMailSender.sendTextMail(mailInfo);
					}
					}
					super.run();
				}
			}.start();
			started = true;
		} catch (Exception e) {

		}
		return started;
	}

}
