/*
 * Builds a multipart MIME message, with the text first and then one attachment per path in order,
 * and sends it through Transport over an authenticated STARTTLS SMTP session. Credentials come
 * from the Authenticator when the transport asks for them, so they are not placed in the
 * properties. Errors anywhere, including an unreadable attachment, are caught and only logged, and
 * the caller gets no result.
 */
package com.renvinia.android.utils.mail;

import android.util.Log;

import com.renvinia.android.config.EmailConfig;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the reporter's mail over SMTP with the EmailConfig account. The system properties
 * mail.smtp.host and mail.smtp.port override EmailConfig's server.
 */
public class MailSender {
	private static final String TAG = MailSender.class.getCanonicalName();

	/**
	 * Sends body as text with each file attached; a failure is logged.
	 */
	public void sendEmail(String subject, String body, String[] filesPath) {
		Properties props = new Properties();
		// System.getProperty with a default returns EmailConfig's value only when the property is
		// unset.
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", EmailConfig.SMTP_HOST));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", EmailConfig.SMTP_PORT));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(EmailConfig.EMAIL_AUTH, EmailConfig.PWD_AUTH);
			}
		});
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(EmailConfig.EMAIL_AUTH));
			// This form of setRecipients parses the string as one or more addresses.
			message.setRecipients(Message.RecipientType.TO, EmailConfig.EMAIL_TO);
			message.setSubject(subject);
			Multipart multipart = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body);
			multipart.addBodyPart(text);
			for (String path : filesPath) {
				MimeBodyPart file = new MimeBodyPart();
				// attachFile reads the file and names the part after it, so a path ending in
				// picked.jpg is sent under that file name.
				file.attachFile(path);
				multipart.addBodyPart(file);
			}
			message.setContent(multipart);
			Transport.send(message);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
}
