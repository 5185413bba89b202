/*
 * Tests the reporter page: recording and playing audio, adding images from the camera and the
 * picker, keeping the list across rebuilt views and a recreated activity, and mailing the message
 * with the images to a GreenMail server. Activity results are delivered by answer, which takes the
 * last intent started for a result and feeds a result code and data back to the activity.
 */
package com.renvinia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.renvinia.android.activity.MainActivity;
import com.renvinia.android.config.EmailConfig;
import com.renvinia.android.vo.ReporteroFileVO;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmReporteroTest {

	private MainActivity activity;
	private View page;
	private ListView list;

	@Before
	public void openPage() {
		activity = TestApp.start(null);
		page = TestApp.page(activity, 1);
		list = (ListView) page.findViewById(R.id.listview);
	}

	private ReporteroFileVO row(int position) {
		return (ReporteroFileVO) list.getAdapter().getItem(position);
	}

	private View rowView(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private void answer(int resultCode, Intent data) {
		ShadowActivity shadow = shadowOf(activity);
		// getNextStartedActivityForResult consumes the started intent, so each answer must follow
		// exactly one click that started an activity for a result.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
	}

	@Test
	public void recordsPlaysAndDeletesAudio() {
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener collects the shadow of every MediaPlayer created from here on, so the later
		// count shows how many plays actually built a player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// play and stop before anything was recorded
		page.findViewById(R.id.btnPlay).performClick();
		page.findViewById(R.id.btnPlay).performClick();
		ImageButton record = (ImageButton) page.findViewById(R.id.btnGrabarAudio);
		// The record button toggles. The first click shows the stop icon, and the second restores
		// the microphone icon and adds the recording as one AUDIO row.
		record.performClick();
		assertEquals(R.drawable.ic_pc_stop_32, shadowOf(record.getDrawable()).getCreatedFromResId());
		record.performClick();
		assertEquals(R.drawable.ic_pc_microphone_32,
				shadowOf(record.getDrawable()).getCreatedFromResId());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(ReporteroFileVO.ENUM_TYPE_FILE.AUDIO, row(0).getTypeFile());

		DataSource audio = DataSource.toDataSource(row(0).getFilePath());
		// The recorded file is registered with the shadow player as 1000 ms long, so both plays
		// below can prepare and start it.
		ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(1000, 0));
		rowView(0).findViewById(R.id.btnReproducir).performClick();
		page.findViewById(R.id.btnPlay).performClick();
		// There are two players, one from the row's play button and one from the page's, both on
		// the recorded file. Both are still STARTED, so the second play did not release the first.
		assertEquals(2, players.size());
		for (ShadowMediaPlayer player : players) {
			assertEquals(audio, player.getDataSource());
			assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		}

		rowView(0).findViewById(R.id.btnEliminar).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void listAndPickWorkAfterThePageOrActivityIsRebuilt() throws Exception {
		File picked = new File(activity.getCacheDir(), "picked.jpg");
		Files.write(picked.toPath(), new byte[] { 1, 2, 3 });
		page.findViewById(R.id.btnPickupImg).performClick();
		answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// Moving to page 3 puts page 1 beyond the pager's default one-page offscreen limit, so its
		// view is destroyed. Reading page 1 again checks that the rebuilt view still lists the
		// pick.
		TestApp.page(activity, 3);
		list = (ListView) TestApp.page(activity, 1).findViewById(R.id.listview);
		assertEquals(picked.getPath(), row(0).getFilePath());

		// recreate destroys and rebuilds the activity, and a pick made afterwards must land in the
		// new page's list.
		activity = TestApp.controller.recreate().get();
		page = TestApp.page(activity, 1);
		list = (ListView) page.findViewById(R.id.listview);
		page.findViewById(R.id.btnPickupImg).performClick();
		answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(picked.getPath(), row(0).getFilePath());
	}

	@Test
	public void mailsTheTextWithTakenAndPickedImages() throws Exception {
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		mail.setUser(EmailConfig.EMAIL_AUTH, EmailConfig.PWD_AUTH);
		mail.start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		// AsyncTasks now run on the calling thread as soon as they are executed, so sending
		// finishes within the click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			// Sending with no text and no files delivers nothing.
			page.findViewById(R.id.btnSendMail).performClick();
			TestApp.idle();
			assertEquals(0, mail.getReceivedMessages().length);

			page.findViewById(R.id.btnTakePic).performClick();
			// The camera result carries an 8 by 8 bitmap in the data extra. The page saves it as a
			// .png file and lists it as an IMAGE row whose play button is GONE.
			answer(Activity.RESULT_OK, new Intent().putExtra("data",
					Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
			assertEquals(ReporteroFileVO.ENUM_TYPE_FILE.IMAGE, row(0).getTypeFile());
			assertTrue(row(0).getFilePath().endsWith(".png"));
			assertTrue(new File(row(0).getFilePath()).isFile());
			assertNotNull(((ImageView) rowView(0).findViewById(R.id.icon)).getDrawable());
			assertEquals(View.GONE, rowView(0).findViewById(R.id.btnReproducir).getVisibility());

			File picked = new File(activity.getCacheDir(), "picked.jpg");
			Files.write(picked.toPath(), new byte[] { 1, 2, 3 });
			page.findViewById(R.id.btnPickupImg).performClick();
			answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			assertEquals(picked.getPath(), row(1).getFilePath());

			EditText message = (EditText) page.findViewById(R.id.editTxtMsg);
			message.setText("Fire downtown");
			page.findViewById(R.id.btnSendMail).performClick();
			TestApp.idle();

			MimeMessage sent = mail.getReceivedMessages()[0];
			assertEquals(EmailConfig.SUBJECT_TEXT, sent.getSubject());
			assertEquals(EmailConfig.EMAIL_TO, sent.getAllRecipients()[0].toString());
			Multipart parts = (Multipart) sent.getContent();
			// There are three parts: the text first, then the taken image and the picked file in
			// list order, so part 2 is picked.jpg.
			assertEquals(3, parts.getCount());
			assertEquals("Fire downtown", parts.getBodyPart(0).getContent());
			assertEquals("picked.jpg", parts.getBodyPart(2).getFileName());
			// A successful send clears the text field and the list and shows a toast.
			assertEquals("", message.getText().toString());
			assertEquals(0, list.getAdapter().getCount());
			assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
		} finally {
			mail.stop();
			System.clearProperty("mail.smtp.host");
			System.clearProperty("mail.smtp.port");
		}
	}
}
