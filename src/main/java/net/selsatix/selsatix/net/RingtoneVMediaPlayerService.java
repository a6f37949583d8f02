package net.selsatix.selsatix.net;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.core.app.ServiceCompat;
import androidx.media.MediaSessionManager;
import androidx.media.app.NotificationCompat;

import java.io.IOException;

/**
 * Plays the file named by the "media" start extra and follows system audio focus changes. Bound
 * clients reach it through LocalBinder and call pauseradio or resumeradio.
 */
public class RingtoneVMediaPlayerService extends Service implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, AudioManager.OnAudioFocusChangeListener {

    private MediaPlayer mediaPlayer;
    //path to the audio file
    private String mediaFile;
    /**
     * Created in onCreate and acquired every time playback starts. It is set not to be reference
     * counted, so a single release frees it however often it was acquired.
     */
    PowerManager.WakeLock lockpr;
    // Set when a short focus loss paused playback, so that a regain may restart it.
    private boolean pausedForFocusLoss;
    Notification notification_popup ;
    private AudioManager audioManager;
    //MediaSession
    private MediaSessionManager mediaSessionManager;
    private MediaSessionCompat mediaSession;
    private MediaControllerCompat.TransportControls transportControls;
    public enum PlaybackStatus {
        PLAYING,
        PAUSED
    }
    private final IBinder iBinder = new LocalBinder();
    public class LocalBinder extends Binder {
        public RingtoneVMediaPlayerService getService() {
            // Return this instance so clients can call public methods
            return RingtoneVMediaPlayerService.this;
        }
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            // Focus regained. If a permanent loss released the player, a new one is built;
            // otherwise playback restarts if a short loss paused it.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer == null){
                    initMediaPlayer();
                }
                else if (pausedForFocusLoss && !mediaPlayer.isPlaying()){
                    // Playback restarts from the beginning, not from the position where it paused.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    lockpr.acquire();
                }
                pausedForFocusLoss = false;
                // Restores full volume after the 0.1 duck applied below.
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            // Permanent loss. The player is released and nulled so that a later gain goes through
            // initMediaPlayer.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer == null) break;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (mediaPlayer == null) break;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausedForFocusLoss = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mediaPlayer == null) break;
                if (mediaPlayer.isPlaying()) {
                    // Ducks to 10% volume. The AUDIOFOCUS_GAIN case sets it back to 1.0.
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;
        }
    }
    /**
     * Asks for long-lived focus on the music stream. This also stores audioManager, which
     * removeAudioFocus depends on.
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //Focus gained
            return true;
        }
        //Could not gain focus


        return false;
    }
    /**
     * True only when the system confirms the focus was abandoned.
     */
    private boolean removeAudioFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager.abandonAudioFocus(this);
    }
    /**
     * Runs at most once. A non-null mediaSessionManager marks the session as already built, and
     * onStartCommand skips player setup once it is set.
     */
    private void initMediaSession() throws RemoteException {
        if (mediaSessionManager != null) return;

        mediaSessionManager = MediaSessionManager.getSessionManager(this);
        // Create a new MediaSession
        mediaSession = new MediaSessionCompat(this, "AudioPlayer");
        //Get MediaSessions transport controls
        transportControls = mediaSession.getController().getTransportControls();
        //set MediaSession -> ready to receive media commands
        mediaSession.setActive(true);
        //indicate that the MediaSession handles transport control commands
        // through its MediaSessionCompat.Callback.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            //Implement callbacks
            @Override
            public void onPlay() {
                super.onPlay();

                // resumeMedia prepares the player again, and playback then begins in onPrepared.
                resumeMedia();
            }

            @Override
            public void onPause() {
                super.onPause();

                // pauseMedia also resets the player, so a later play has to prepare it from
                // scratch.
                pauseMedia();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
            }

            @Override
            public void onStop() {
                // A session stop ends the whole service, not only playback.
                super.onStop();
                //Stop the service
                stopSelf();
            }

            @Override
            public void onSeekTo(long position) {
                super.onSeekTo(position);
            }
        });
    }
    /**
     * Handles the PlayNewAudio action registered in register_playNewAudio and rebuilds the player
     * for the current mediaFile.
     */
    private BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
            //A PLAY_NEW_AUDIO action received
            //reset mediaPlayer to play the new Audio
            stopMedia();
            mediaPlayer.reset();
            initMediaPlayer();
        }
    };
    private void updateMetaData() {
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(),
                R.drawable.radiochannelm);



    }
    private void buildWaitNotification() {


        Bitmap iconbm = BitmapFactory.decodeResource(getResources(), R.drawable.radiochannelm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.createNotificationChannel(new NotificationChannel("selsatix_radio", getString(R.string.title), NotificationManager.IMPORTANCE_LOW));
            notification_popup = new Notification.Builder(this, "selsatix_radio")
                    .setContentTitle(getString(R.string.title))
                    .setContentText(getString(R.string.radionotify))
                    .setSmallIcon(android.R.drawable.stat_sys_headset)
                    .setLargeIcon(iconbm)
                    .build();
            // The manifest declares this service with foregroundServiceType mediaPlayback.
            ServiceCompat.startForeground(this, 2, notification_popup, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
        else
        {
            final androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this)
                    .setShowWhen(false)
                    // Set the Media Style expanded notification mode
                    .setStyle(new NotificationCompat.MediaStyle().setMediaSession(mediaSession.getSessionToken())
                            .setShowActionsInCompactView(0))
                    // Set the Notification color
                    .setColor(getResources().getColor(R.color.black))
                    // Set the large and small icons
                    .setLargeIcon(iconbm)
                    .setSmallIcon(android.R.drawable.stat_sys_headset)
                    // Set Notification content information
                    .setContentTitle(getString(R.string.title))
                    .setContentInfo(getString(R.string.radionotify))
                    .addAction(R.drawable.progressbar, "pause", null)
                    .setPriority(4);
        }
    }
    /**
     * START_STICKY lets the system recreate the service after it is killed, and that restart
     * delivers a null intent. The NullPointerException catch stops the service in that case.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The activity starts this service with startForegroundService from API 26 on, which
        // requires startForeground within seconds; buildWaitNotification does it there. A sticky
        // restart (null intent) is not such a start and is stopped below.
        if (intent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buildWaitNotification();
        }
        //An extra file passed with the intent
        try {
            if (intent.getExtras() != null){
                mediaFile = intent.getExtras().getString("media");
            }
        } catch (NullPointerException e) {
            stopSelf();
        }

        //Request audio focus
        if (!requestAudioFocus()) {
            //Could not gain focus
            stopSelf();
        }
        // A player is built only for a non-empty file while no media session exists. The wake lock
        // taken here is the same one playMedia takes.
        if (mediaFile != null && !mediaFile.isEmpty() && mediaSessionManager == null) {

            lockpr.acquire();
            if (mediaPlayer != null) {
                stopMedia();
                mediaPlayer.release();
            }
            initMediaPlayer();
        }

        return START_STICKY;
    }
    @Override public void onCreate() {
        super.onCreate();
        // Perform one-time setup procedures
        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off. The class name serves as
        // the lock tag.
        lockpr = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
        lockpr.setReferenceCounted(false);
    }
    /**
     * The player is released only if a player exists. The wake lock and audio focus are given up
     * in every case.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            stopMedia();
            mediaPlayer.release();
        }
        lockpr.release();
        removeAudioFocus();
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /**
     * Builds a new player with this service as every listener. The file is prepared
     * asynchronously, and onPrepared starts playback.
     */
    private void initMediaPlayer() {
        // ...initialize the MediaPlayer here...
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        // reset puts the player in the Idle state, the only state in which setDataSource is
        // accepted.
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(mediaFile);
        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
            return;
        }
        // Returns at once, so the main thread does not wait for streams to load.
        mediaPlayer.prepareAsync();
    }
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }
    /**
     * Errors are only logged. Returning false tells MediaPlayer the error was not handled, so it
     * then calls onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        switch (i) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + i1);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + i1);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + i1);
                break;
        }
        return false;
    }
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // ...the MediaPlayer start playback...
        playMedia();
    }
    /**
     * Starts only when not already playing. Each start acquires the wake lock.
     */
    private void playMedia() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            lockpr.acquire();
        }
    }
    private void stopMedia() {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
    /**
     * Pause is followed by reset, leaving the player Idle and discarding the position. Resuming
     * therefore needs setDataSource and prepare again.
     */
    private void pauseMedia() {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.reset();
            lockpr.release();
        }
    }
    /**
     * Works from the Idle state left by pauseMedia: it sets the source again and prepares, and
     * playback starts in onPrepared.
     */
    private void resumeMedia() {
        if (mediaPlayer == null) {
            // A permanent focus loss released the player and took the focus; as at start, focus is
            // asked for again and a new player plays mediaFile.
            if (mediaFile != null && !mediaFile.isEmpty() && requestAudioFocus()) initMediaPlayer();
            return;
        }

        if (!mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.setDataSource(mediaFile);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {}

        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }
    private void register_playNewAudio() {
        //Register playNewMedia receiver
        IntentFilter filter = new IntentFilter("net.selsatix.selsatix.net.PlayNewAudio");
        registerReceiver(playNewAudio, filter);
    }
    public void pauseradio () {
        pauseMedia();

    }
    public void resumeradio () {

        resumeMedia();
    }
    /**
     * The bound activity's call. isexo only says which of its players had the stream (true: the
     * ExoPlayer's AM stream, false: the MediaPlayer's FM one); this service plays either URL with
     * its MediaPlayer, so only media is taken.
     */
    public void resumeradio (String media, boolean isexo) {
        mediaFile = media;
        resumeMedia();
    }
}
