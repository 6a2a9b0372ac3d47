package com.melrirel.email;

import java.util.Properties;

/**
 * Settings and content of one mail to send: SMTP server, login, sender, recipient, subject and
 * body. getProperties builds the JavaMail session properties from the server settings.
 */
public class MailSenderInfo {
	private String mailServerHost;
	/**
	 * Defaults to port 25 until setMailServerPort changes it. Setting it to null leaves
	 * mail.smtp.port out of getProperties.
	 */
	private String mailServerPort = "25";
	private String fromAddress;
	private String toAddress;
	private String userName;
	private String password;
	/**
	 * False by default, so mail.smtp.auth is "false" and SimpleMailSender builds no Authenticator
	 * until setValidate(true) is called.
	 */
	private boolean validate = false;
	private String subject;
	private String content;

	/**
	 * Returns mail.smtp.host, mail.smtp.port (each only when set) and mail.smtp.auth ("true" when
	 * validate is set, otherwise "false").
	 */
	public Properties getProperties() {
		Properties p = new Properties();
		// Properties is a Hashtable and rejects null values, so unset settings are left out.
		if (this.mailServerHost != null) {
			p.put("mail.smtp.host", this.mailServerHost);
		}
		if (this.mailServerPort != null) {
			p.put("mail.smtp.port", this.mailServerPort);
		}
		// This key is always present, even when host and port are unset, because it comes from a
		// primitive boolean that cannot be null.
		p.put("mail.smtp.auth", validate ? "true" : "false");
		return p;
	}
	public void setMailServerHost(String mailServerHost) {
		this.mailServerHost = mailServerHost;
	}
	public void setMailServerPort(String mailServerPort) {
		this.mailServerPort = mailServerPort;
	}
	public boolean isValidate() {
		return validate;
	}
	public void setValidate(boolean validate) {
		this.validate = validate;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

}
