package com.melrirel.email;

import java.util.Date;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a mail described by a MailSenderInfo over SMTP, as plain text or as HTML. When validate
 * is set, the server login uses the info's user name and password (SMTP AUTH).
 */
public class SimpleMailSender {

	/**
	 * Sends the content as a UTF-8 plain-text mail. Returns true when the server accepted it, false
	 * when building or sending failed (the error is printed).
	 */
	public static boolean sendTextMail(final MailSenderInfo mailInfo) {
		// Stays null unless validate is set. The session then has no credentials to offer and
		// sends without SMTP AUTH.
		Authenticator authenticator = null;
		if (mailInfo.isValidate()) {
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					// User name and password are read when the session asks for them during
					// sending, not when the authenticator is built, so values set on mailInfo
					// before send are the ones used.
					return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
				}
			};
		}
		try {
			// getInstance, not getDefaultInstance: each mail gets its own session with its own login.
			Session sendMailSession = Session.getInstance(mailInfo.getProperties(), authenticator);
			MimeMessage mailMessage = new MimeMessage(sendMailSession);
			// A malformed address throws AddressException, which is a MessagingException, so it
			// ends in the catch below and the method returns false.
			mailMessage.setFrom(new InternetAddress(mailInfo.getFromAddress()));
			mailMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(mailInfo.getToAddress()));
			// The subject is encoded as UTF-8 so non-ASCII text survives in the header.
			mailMessage.setSubject(mailInfo.getSubject(), "UTF-8");
			mailMessage.setSentDate(new Date());
			mailMessage.setText(mailInfo.getContent(), "UTF-8");
			// Transport.send connects with the session's properties and closes the connection
			// itself. A server rejection surfaces as MessagingException.
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends the content as a UTF-8 HTML mail (one text/html part). Returns true when the server
	 * accepted it, false when building or sending failed (the error is printed).
	 */
	public static boolean sendHtmlMail(final MailSenderInfo mailInfo) {
		Authenticator authenticator = null;
		if (mailInfo.isValidate()) {
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
				}
			};
		}
		try {
			// getInstance, not getDefaultInstance: each mail gets its own session with its own login.
			Session sendMailSession = Session.getInstance(mailInfo.getProperties(), authenticator);
			MimeMessage mailMessage = new MimeMessage(sendMailSession);
			mailMessage.setFrom(new InternetAddress(mailInfo.getFromAddress()));
			mailMessage.setRecipient(Message.RecipientType.TO, new InternetAddress(mailInfo.getToAddress()));
			mailMessage.setSubject(mailInfo.getSubject(), "UTF-8");
			mailMessage.setSentDate(new Date());
			MimeMultipart mainPart = new MimeMultipart();
			MimeBodyPart html = new MimeBodyPart();
			// The charset in the content type decides how the HTML body is encoded, so it must
			// match the text in getContent.
			html.setContent(mailInfo.getContent(), "text/html; charset=utf-8");
			mainPart.addBodyPart(html);
			mailMessage.setContent(mainPart);
			Transport.send(mailMessage);
			return true;
		} catch (MessagingException ex) {
			ex.printStackTrace();
		}
		return false;
	}

}
