/*
 * Sends one email with attachments on a background thread, then notifies an optional listener on
 * the main thread; subject, body and attachment paths are fixed at construction, so the execute
 * arguments are ignored.
 */
package com.renvinia.android.task;

import android.os.AsyncTask;

import com.renvinia.android.utils.mail.MailSender;

public class MailTask extends AsyncTask<String,Void,String> {

	MailSender mailSender=null;
	String subject;
	String body;
	String[] filesPath;
	
	public interface INotifyMail{
		public void mailSent();
	}
	
	INotifyMail iNotifyMail=null;
    public MailTask(String subject,String body,String[] filesPath, INotifyMail iNotifyMail) {
    	this.subject=subject;
    	this.body=body;
    	this.filesPath=filesPath;
    	mailSender = new MailSender();
    	this.iNotifyMail=iNotifyMail;
	}
    
	@Override
	protected String doInBackground(String... urls) {
                sendEmail(subject,body,filesPath); 
	    return null;
	}
    
    private void sendEmail(String subject,String body,String[] filesPath) {
        if(mailSender!=null){	
	        mailSender.sendEmail(subject,body,filesPath);
        }
    }
    
	@Override
	protected void onPostExecute(String result) {
		// The listener learns only that the task finished; no success status or result is passed
		// to it.
		if(iNotifyMail!=null)
			iNotifyMail.mailSent();
	}
}
