package com.renvinia.android.config;

/**
 * Settings for sending a reporter's email: SMTP server, sender login, recipient and subject.
 */
public class EmailConfig {

	public static final String SMTP_HOST = "smtp.mail.example";
	public static final String SMTP_PORT = "587";
	public static final String EMAIL_AUTH = "sender@mail.example";
	public static final String PWD_AUTH = "YOUR_EMAIL_PASSWORD";
	public static final String EMAIL_TO = "newsroom@mail.example";
	public static final String SUBJECT_TEXT = "Periodista Ciudadano.";
}
