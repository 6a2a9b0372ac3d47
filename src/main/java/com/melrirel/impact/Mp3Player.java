/*
 * Plays audio for a list of podcast items through one shared MediaPlayer and keeps a SeekBar and
 * two time labels in step with it. The static getPlayer and getPlayerlocal build the single
 * instance on first use, then on every call rebind its source, list, index and title labels;
 * callers then call play. Every play or seek goes through playNet, which resets the player and
 * starts again at a millisecond offset. A Timer posts to a Handler once a second, and the Handler
 * redraws progress and moves on to the next item when less than a second is left.
 */
package com.melrirel.impact;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrirel.model.RssItemModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class Mp3Player implements OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener {
	public MediaPlayer mediaPlayer; // 媒体播放器
	private int duration; // 媒体总时长
	private int playPosition;
	private String source;
	private SeekBar skbProgress;
	/**
	 * Runs on its own thread, so the task only posts to handleProgress and the views are updated
	 * on the Handler's thread.
	 */
	private Timer mTimer = new Timer();
	private int position;
	private TextView trackduration;
	private TextView currentposition;
	private ProgressBar podcastplaypro;
	private static Mp3Player mp3Player = null;
	private List<RssItemModel> rssItemModels = new ArrayList<RssItemModel>();
	/**
	 * Index in rssItemModels of the current item; the handler sets it to -1 before advancing so
	 * that listarg + 1 wraps to 0.
	 */
	private int listarg = 0;
	private TextView podcasttitle;
	private TextView podcastuser;
	private boolean pause;

	TimerTask mTimerTask = new TimerTask() {
		public void run() {
			if (mediaPlayer == null)
				return;
			// Skipping while the bar is pressed keeps a drag in progress from being overwritten.
			if (mediaPlayer.isPlaying() && skbProgress.isPressed() == false) {
				handleProgress.sendEmptyMessage(0);
			}
		}
	};
	// 进度条处理
	Handler handleProgress = new Handler() {

		public void handleMessage(Message msg) {
			position = mediaPlayer.getCurrentPosition();
			duration = mediaPlayer.getDuration();
			if (duration > 0) {
				// Scales milliseconds to the bar's range, e.g. max 100, position 30000, duration
				// 120000 gives 100 * 30000 / 120000 = 25.
				long pos = skbProgress.getMax() * position / duration;
				skbProgress.setProgress((int) pos);
				SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
				// times are durations in milliseconds, not wall-clock instants
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				// E.g. 125000 ms is shown as "02:05", and with duration 180000 the remaining label
				// reads "-00:55".
				String hms = formatter.format(position);
				String hmss = formatter.format(duration - position);
				currentposition.setText(hms);
				trackduration.setText("-" + hmss);
				podcastplaypro.setVisibility(View.GONE);
				Log.e("position", "p" + position);
				Log.e("duration", "d" + duration);
			}
			// E.g. duration 120000 and position 119500 leave 500 ms, so the next item is loaded.
			if (duration - position < 1000) {
				// With 3 items and listarg 2 this sets -1, so item 0 plays next.
				if (listarg + 1 >= rssItemModels.size()) {
					listarg = -1;
				}
				if (mp3Player != null) {
					mp3Player.stop();
				}
				// An item counts as downloaded when a file named after its title exists in
				// Ark/media on external storage.
				String dowload = Environment.getExternalStorageDirectory()
						+ "/Ark/media/" + rssItemModels.get(listarg + 1).getTitle()
						+ ".mp3";
				File file=new File(dowload);
				if (!file.exists()) {

					// No local copy, so the item's mp3guid is used as the stream source.
					mp3Player = Mp3Player.getPlayer(
							rssItemModels.get(listarg + 1).getMp3guid(),
							skbProgress, currentposition, trackduration,
							podcastplaypro, rssItemModels, listarg + 1,
							podcasttitle, podcastuser);
					// mp3Player is this instance, so getPlayer has already moved listarg on and
					// these labels show the item now playing.
					podcasttitle.setText(rssItemModels.get(listarg).getTitle());
					podcastuser
							.setText(rssItemModels.get(listarg).getAuthor());
					mp3Player.play();
				} else {

					// The local file path becomes the source instead of the network address.
					mp3Player = Mp3Player.getPlayerlocal(dowload, skbProgress,
							currentposition, trackduration, podcastplaypro,
							rssItemModels, listarg + 1, podcasttitle,
							podcastuser);
					podcasttitle.setText(rssItemModels.get(listarg).getTitle());
					podcastuser
							.setText(rssItemModels.get(listarg).getAuthor());
					mp3Player.play();
				}
			}
		}
	};

	/**
	 * The list and index arguments are not kept here; the static factories assign them right after
	 * construction.
	 */
	private Mp3Player(String source, SeekBar skbProgress,
			TextView currentposition, TextView trackduration,
			ProgressBar podcastplaypro, List<RssItemModel> rssModels,int listarg) {
		this.skbProgress = skbProgress;
		this.source = source;
		this.currentposition = currentposition;
		this.trackduration = trackduration;
		this.podcastplaypro = podcastplaypro;

		try {
			mediaPlayer = new MediaPlayer(); // 创建媒体播放器
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
		}
		// The task starts at once and runs every 1000 ms for the life of the instance.
		mTimer.schedule(mTimerTask, 0, 1000);
		duration = mediaPlayer.getDuration();
	}

	/**
	 * The progress views passed in are used only when the instance is first created; later calls
	 * keep the first views, while the source, list, index and title labels are replaced on each
	 * call.
	 */
	public static Mp3Player getPlayer(String source, SeekBar skbProgress,
			TextView currentposition, TextView trackduration,
			ProgressBar podcastplaypro, List<RssItemModel> rssModels,int listarg,TextView podcasttitle,TextView podcastuser) {
		if (mp3Player == null) {
			mp3Player = new Mp3Player(source, skbProgress, currentposition,
					trackduration, podcastplaypro, rssModels,listarg );
		}
		mp3Player.listarg=listarg;
		mp3Player.rssItemModels = rssModels;
		mp3Player.source=source;
		mp3Player.podcasttitle=podcasttitle;
		mp3Player.podcastuser=podcastuser;
		return mp3Player;
	}
	/**
	 * Does nothing until an instance exists.
	 */
	public static void  puaseanywhere(){
		if(mp3Player!=null)
			mp3Player.stop();
	}
	public static Mp3Player getPlayerlocal(String source,
			SeekBar skbProgress, TextView currentposition,
			TextView trackduration, ProgressBar podcastplaypro,
			List<RssItemModel> rssModels,int listarg,
			TextView podcasttitle,TextView podcastuser) {
		if (mp3Player == null) {
			mp3Player = new Mp3Player(source, skbProgress, currentposition,
					trackduration, podcastplaypro, rssModels,listarg );
		}
		mp3Player.listarg=listarg;
		mp3Player.rssItemModels = rssModels;
		mp3Player.source=source;
		mp3Player.podcasttitle=podcasttitle;
		mp3Player.podcastuser=podcastuser;
		return mp3Player;
	}
	/**
	 * Saves the position before stopping so callIsDown can resume from it.
	 */
	public void callIsComing() {
		if (mediaPlayer.isPlaying()) {
			playPosition = mediaPlayer.getCurrentPosition(); // 获得当前播放时间
			mediaPlayer.stop();
		}
	}

	/**
	 * Resumes through playNet because a stopped player must be prepared again; clearing
	 * playPosition stops a second call from restarting.
	 */
	public void callIsDown() {
		if (playPosition > 0) { // 开始播放
			playNet(playPosition);
			playPosition = 0;
		}
	}

	public void play() {
		playNet(0);
	}

	/**
	 * Uses the duration last read by the handler, e.g. duration 60000 and position 56000 gives
	 * 61000, which is not below 60000, so nothing happens.
	 */
	public void skbplay() {
		playPosition = mediaPlayer.getCurrentPosition(); // 获得当前播放时间
		// The step is 5 seconds, 5000 in MediaPlayer units, which are milliseconds.
		if ((playPosition + 5000) < duration)
			playNet(playPosition + 5000);
	}

	/**
	 * Within the first 5 s nothing happens, e.g. position 4000 gives -1000, which is not above 0.
	 */
	public void blackplay() {
		playPosition = mediaPlayer.getCurrentPosition(); // 获得当前播放时间
		if ((playPosition - 5000) > 0)
			playNet(playPosition - 5000);

	}

	public void replay() {
		// A playing track only seeks; otherwise the source is loaded again from the start.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(0);
		} else { // 播放
			playNet(0);
		}
	}

	public int getPlayPosition() {
		return playPosition;
	}

	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}

	/**
	 * Toggles playback and returns true only when it has just paused; if the player is neither
	 * playing nor paused, nothing changes and false is returned.
	 */
	public boolean pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			pause = true;
		} else if (pause) {
			mediaPlayer.start();
			pause = false;
		}
		return pause;
	}

	public void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.stop();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
		skbProgress.setSecondaryProgress(bufferingProgress);
		int currentProgress = skbProgress.getMax()
				* mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();

	}

	// 在线播放
	private void playNet(int currentTime) {
		try {
			// Reset returns the player to its idle state, which setDataSource requires when a
			// source was already set.
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(source);
				// Synchronous prepare is tried first. If it throws, the player is reset, the data
				// source is set again and prepareAsync is used, and in that case MyPreparedListener
				// starts playback and seeks once the player is prepared.
				mediaPlayer.prepare(); // 缓冲
				mediaPlayer.setOnPreparedListener(new MyPreparedListener(
						currentTime));
				mediaPlayer.start();
			} catch (Exception e) {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(source);
				mediaPlayer.prepareAsync(); // 缓冲
				mediaPlayer.setOnPreparedListener(new MyPreparedListener(
						currentTime));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 捕获prepare()方法调用完要做的事情
	private final class MyPreparedListener implements OnPreparedListener {
		/**
		 * Offset in milliseconds for this one load, kept apart from the outer playPosition.
		 */
		private int playPosition;

		public MyPreparedListener(int playPosition) {
			this.playPosition = playPosition;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mediaPlayer.start(); // 开始播放

			// An offset of 0, as from play, starts at the beginning with no seek.
			if (playPosition > 0) {
				mediaPlayer.seekTo(playPosition);
			}
		}
	}

	public SeekBar getSkbProgress() {
		return skbProgress;
	}

	/**
	 * Setters are the only way to point the existing instance at new views, since the factories
	 * keep the first ones.
	 */
	public void setSkbProgress(SeekBar skbProgress) {
		this.skbProgress = skbProgress;
	}

	public TextView getCurrentposition() {
		return currentposition;
	}

	public void setCurrentposition(TextView currentposition) {
		this.currentposition = currentposition;
	}

	public TextView getTrackduration() {
		return trackduration;
	}

	public void setTrackduration(TextView trackduration) {
		this.trackduration = trackduration;
	}

	public ProgressBar getPodcastplaypro() {
		return podcastplaypro;
	}

	public void setPodcastplaypro(ProgressBar podcastplaypro) {
		this.podcastplaypro = podcastplaypro;
	}

}
