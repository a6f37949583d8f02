/*
 * Plays the athan when started with an "alarm on" command, posts a notification naming the prayer,
 * and schedules the alarm for the next prayer; an "alarm off" command, the end of playback or a
 * shake of the device stops it. getPrayerTimes reads today's times from the prayer database as
 * "h:mm" plus a locale AM/PM suffix. alarmTime walks them in order and picks the first one still
 * ahead of now, and ReactivatePrayerAlarm converts that to 24-hour time and sets an exact alarm
 * for Alarm_Receiver. isRunning and media_song are shared across start commands. The "alarmvs"
 * preferences ("alarmvs", "isfajer", "nextdayfajer") are written by canbealarm and alarmTime and
 * read back by ReactivatePrayerAlarm.
 */
package net.selsatix.selsatix.net;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A started service: onBind returns null, so it runs only through start commands sent by the rest
 * of the app.
 */
public class RingtonePlayingService extends Service {

	/**
	 * Player for the current athan; it is released before a new one is created and again in
	 * onDestroy.
	 */
	MediaPlayer media_song;
	int startId;
	/**
	 * True from the start of playback until a stop branch or onDestroy clears it.
	 */
	boolean isRunning;
	String prayernotify,lango;

	/**
	 * Opened in ReactivatePrayerAlarm; alarmTime and canbealarm write through prEditor, so they
	 * must run after it is set.
	 */
	SharedPreferences prPrefs;
	SharedPreferences.Editor prEditor;
	private SensorManager mSensorManager;
	private float mAccel; // acceleration apart from gravity
	private float mAccelCurrent; // current acceleration including gravity
	private float mAccelLast; // last acceleration including gravity


	public boolean IsRunning() {
		return isRunning;
	}

	/**
	 * Matches every running service against the class name; getRunningServices is deprecated,
	 * hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	private boolean IsServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.i("LocalService", "Received start id " + startId + ": " + intent);

		// fetch extra string from the intent
		String get_string = intent.getExtras().getString("extra");
		int get_fajer_bool= intent.getExtras().getInt("isfajer");
		String get_prayername= intent.getExtras().getString("prayername");
		lango = Locale.getDefault().getLanguage();

		// The listener is registered on every start command and unregistered only in onDestroy.
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.registerListener(mSensorListener, mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);

		// Both magnitudes start at gravity, so the first reading from a device at rest gives a
		// delta near zero rather than a false shake.
		mAccel = 0.00f;
		mAccelCurrent = SensorManager.GRAVITY_EARTH;
		mAccelLast = SensorManager.GRAVITY_EARTH;

		//Create Notification Channel
		NotificationChannel mChannel = null;
		String notificationTitle = getString(R.string.prayernotifytitle);
		// Notification channels exist only from API 26, so both the creation and the registration
		// are guarded.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mChannel = new NotificationChannel("selsatix_channel_01",notificationTitle,
					NotificationManager.IMPORTANCE_DEFAULT);
		}
		NotificationManager mNotificationManager = (NotificationManager)
				getSystemService(Context.NOTIFICATION_SERVICE);
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(mChannel);
		}

		//set up the main application intent
		Intent mainActivity = new Intent(getApplicationContext(), RHomeActivityK.class);
		PendingIntent pendingMainIntent;
		// FLAG_IMMUTABLE needs API 23, so older devices get FLAG_UPDATE_CURRENT alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			pendingMainIntent = PendingIntent.getActivity(this,0, mainActivity,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			pendingMainIntent = PendingIntent.getActivity(this,0, mainActivity,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		// Maps the code to its text; for example "m" selects the magrib text, and any other
		// non-empty code gets the generic text.
		if (get_prayername!=null && !get_prayername.isEmpty()) {
			switch (get_prayername) {
				case "f":
					prayernotify = getString(R.string.fajernotify);
					break;
				case "d":
					prayernotify = getString(R.string.dohornotify);
					break;
				case "a":
					prayernotify = getString(R.string.asernotify);
					break;
				case "m":
					prayernotify = getString(R.string.magrebnotify);
					break;
				case "i":
					prayernotify = getString(R.string.ishanotify);
					break;
				default:
					prayernotify = getString(R.string.prayernotify);
			}
		}

		String contentTitle = getString(R.string.prayernotifytitle);
		Notification notification = null;
		// A notification is built only when there is text for it to show.
		if (!prayernotify.isEmpty()) {
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notification =
						new Notification.Builder(this, "selsatix_channel_01")
								.setContentTitle(contentTitle)
								.setContentText(prayernotify)
								.setSmallIcon(R.drawable.ic_prayers)
								.setContentIntent(pendingMainIntent)
								.setOnlyAlertOnce(true)
								.setAutoCancel(true).build();
			} else {
				notification = new Notification.Builder(this)
						.setContentTitle(contentTitle)
						.setContentText(prayernotify)
						.setSmallIcon(R.drawable.ic_prayers)
						.setContentIntent(pendingMainIntent)
						.setOnlyAlertOnce(true)
						.setAutoCancel(true).build();
			}
		}



		// map the command to a start flag: 1 starts the athan, 0 stops it
		 int start_radio_id = 0;
		 switch (get_string) {
		 	case "alarm on":
				 start_radio_id = 1;
				 isRunning = false;
				 break;

			 // Broadcasts ACTION_MAIN with "alarmcomm" = "turn off", then asks the service to
			 // stop; onDestroy releases the player.
			 case "alarm off":
			 	 Intent intentPrayTimeChk = new Intent(Intent.ACTION_MAIN);
				 intentPrayTimeChk.putExtra("alarmcomm", "turn off");
				 sendBroadcast(intentPrayTimeChk);

			 	 start_radio_id = 0;
				 stopSelf();

				 Log.e("Start ID is ", get_string);
				 break;
		 }


			// Four combinations of isRunning and the start flag. Because "alarm on" clears
			// isRunning first, every "alarm on" command lands in this first branch and restarts
			// playback, even if a sound is already playing.
			if (!this.isRunning && start_radio_id == 1) { // there is no music, and you want start
				Log.e("there is no music, ", "and you want start");
				this.isRunning = true;
				this.startId = 0;

				if (!get_prayername.isEmpty()) {
					// Notification id 1 is fixed, so each new prayer notification replaces the
					// previous one.
					mNotificationManager.notify(1, notification);
				}

				// The old player is released before it is replaced so its native resources are
				// freed.
				if (media_song != null) {
					media_song.release();
				}
				if (get_fajer_bool == 1) {
					media_song = MediaPlayer.create(this, R.raw.athanmakfajr);
				} else {
					media_song = MediaPlayer.create(this, R.raw.athanmak);
				}

				// The service lives only as long as the sound: when playback completes, it stops
				// itself.
				media_song.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						stopSelf();
					}
				});

				media_song.start();

				// activate next prayer alarm
				ReactivatePrayerAlarm();

			} else if (this.isRunning && start_radio_id == 0) { // there is music, and you want end

				Log.e("there is music, ", "and you want end");
				media_song.stop();
				media_song.reset();
				this.isRunning = false;
				this.startId = 0;

				stopSelf();
			} else if (!this.isRunning && start_radio_id == 0) { // there is no music, and you want end
				Log.e("there is no music, ", "and you want end");
				this.isRunning = false;
				this.startId = 0;
			} else if (this.isRunning && start_radio_id == 1) { // there is music, and you want start
				Log.e("there is music, ", "and you want start");
				this.isRunning = true;
				this.startId = 1;
			} else {
				Log.e("else ", "somehow you reached this");
			}

		// START_NOT_STICKY: if the system kills the service, it is not recreated without a new
		// start command.
		return START_NOT_STICKY;
	}


	@Override
	public void onDestroy() {

		Log.e("on Destroy called", "ta da");
		super.onDestroy();

		// Undoes the sensor registration from onStartCommand, so no shake events arrive after the
		// service is destroyed.
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorListener);
		}
		if (media_song != null) {
			media_song.release();
			media_song = null;
		}
		this.isRunning = false;
	}

	/**
	 * Schedules the next prayer alarm, but only while the "alarmvs" switch is on. Any exception,
	 * including a failed time parse, is logged and swallowed, which leaves the previous alarm
	 * state in place.
	 */
	private void ReactivatePrayerAlarm() {

		try {
			String[] prayers = getPrayerTimes();

			prPrefs = getSharedPreferences("alarmvs", MODE_PRIVATE);
			prEditor = prPrefs.edit();


			boolean isSwitchOn = prPrefs.getBoolean("alarmvs", false);
			boolean getisfajer = Boolean.parseBoolean(prPrefs.getString("isfajer", "false"));

			if (isSwitchOn) {
				final AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(getApplicationContext(), Alarm_Receiver.class);

				boolean canSetAlarms = false;
				if (am != null) {
					// From API 31, exact alarms need permission. Showing the dialog from a Service
					// context can throw, so the dialog is wrapped in a try and only its failure is
					// logged.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						canSetAlarms = am.canScheduleExactAlarms();
						if (!canSetAlarms) {
							//get permission
							try {
							new AlertDialog.Builder(this)
									.setTitle(getString(R.string.missinglpermission))
									.setMessage(getString(R.string.missingexactalertpermission))
									.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
											startActivity(intent);
										}
									})
									.create().show();
							} catch (RuntimeException e) {
								Log.e("AlarmDbg", "ReactivatePrayerAlarm dialog not shown: " + e.getMessage());
							}

						}
					} else {
						canSetAlarms = true;
					}
				}

				if (isSwitchOn) {
					String alarmTimeReturned = alarmTime(prayers);
					boolean fajerprayer = false;
					fajerprayer = Boolean.parseBoolean(prPrefs.getString("isfajer", "false"));
					// With no upcoming prayer today, or without exact-alarm permission, the
					// existing alarm is cancelled. The PendingIntent matches the scheduled one
					// through the same receiver and request code 12; extras play no part in that
					// matching. The code then broadcasts an off command and turns the switch off.
					if (alarmTimeReturned.isEmpty() || !canSetAlarms) {
						// Cancel Alarm

						PendingIntent pendingintentpray;
						if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							pendingintentpray = 
							PendingIntent.getBroadcast(getApplicationContext(), 
							12, intent, 
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						} else {
							pendingintentpray = 
							PendingIntent.getBroadcast(getApplicationContext(), 
							12, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						}
						String message = "alarm off o";
						intent.removeExtra("extra");
						intent.removeExtra("isfajer");
						intent.putExtra("extra", message);
						intent.putExtra("isfajer", 0);

						am.cancel(pendingintentpray);
						pendingintentpray.cancel();

						sendBroadcast(intent);
						prEditor.putBoolean("alarmvs", false).commit();
					} else {
						// alarmTime returns "time;name". For example, "4:05 AM;fajer" splits into
						// "4:05 AM" and "fajer".
						String alarmtimehrst = alarmTimeReturned.substring(0, alarmTimeReturned.indexOf(";"));
						String prayername = alarmTimeReturned.substring(alarmTimeReturned.indexOf(";") + 1, alarmTimeReturned.length());
						String nextdayfajertime = "";
						Time24O fajretime24 = Convertto24Time(alarmtimehrst);

						final Calendar calendar = Calendar.getInstance();

						// canbealarm stores tomorrow's fajr time when now is past isha. In that
						// case the alarm moves to the next day at that time and is treated as
						// fajr.
						nextdayfajertime = prPrefs.getString("nextdayfajer", "");
						if (!nextdayfajertime.isEmpty()) {
							calendar.add(Calendar.DATE, 1);
							fajretime24 = Convertto24Time(nextdayfajertime);
							prayername = "fajer";
							fajerprayer = true;
						}

						// Only the date, hour and minute are set, so the seconds and milliseconds
						// of the current moment carry over into the trigger time.
						calendar.set(calendar.get(Calendar.YEAR), calendar.get
								(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), fajretime24.getHours(), fajretime24.getMinutes());

						if (fajerprayer) {
							String message = "alarm on f";
							intent.removeExtra("extra");
							intent.removeExtra("isfajer");
							intent.putExtra("extra", message);
							intent.putExtra("isfajer", 1);
						} else {
							// The first letter of the prayer name becomes the command suffix, e.g.
							// "dohor" gives "alarm on d".
							String message = "alarm on " + prayername.substring(0, 1);
							intent.removeExtra("extra");
							intent.removeExtra("isfajer");
							intent.putExtra("extra", message);
							intent.putExtra("isfajer", 0);
						}

						// Create a new PendingIntent and add it to the AlarmManager
						PendingIntent pendingintentpray;
						if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							pendingintentpray = 
							PendingIntent.getBroadcast(this.getApplicationContext(), 
							12, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						} else {
							pendingintentpray = 
							PendingIntent.getBroadcast(this.getApplicationContext(), 
							12, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						}

						// setAlarmClock (API 23+) fires exactly even in idle modes; older devices
						// use setExact with RTC_WAKEUP.
						if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							am.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingintentpray), pendingintentpray);
						} else {
							am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintentpray);
						}

						prEditor.putBoolean("alarmvs", true).commit();
					}
				} else {
					prEditor.putBoolean("alarmvs", false).commit();
				}
			}
		} catch (Exception ex) {
			Log.d("Selsatix.net", "Exception occured in Service : " + ex.getMessage());
		}
	}

	/**
	 * Indices 0 and 2 to 5 are fajr, dohor, aser, magrib and isha; index 1 (sunrise) is skipped.
	 * The prayers are checked in day order, and the first one canbealarm accepts is returned as
	 * "time;name" and its "isfajer" flag is stored. An empty string means none was accepted.
	 */
	private String alarmTime(String[] prayerList) {
		String fajer_time, dohor_time, aser_time, magreb_time, isha_time;
		fajer_time = prayerList[0];
		dohor_time = prayerList[2];
		aser_time = prayerList[3];
		magreb_time = prayerList[4];
		isha_time = prayerList[5];

		Calendar cal = Calendar.getInstance();
		cal.setTime(Calendar.getInstance().getTime());

		//Get time from system.
		int hour = cal.get(Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
		int AM = cal.get(Calendar.AM_PM);
		String ampm = "AM";

		if (AM > 0) {
			ampm = "PM";
		}

		// Times have the form "h:mm suffix": the hour comes before the colon, and the minutes sit
		// between the colon and the first space.
		int isha_hour = Integer.parseInt(isha_time.substring(0, isha_time.indexOf(":")));
		int isha_min = Integer.parseInt(isha_time.substring(isha_time.indexOf(":") + 1, isha_time.indexOf(" ")));

		int fajer_hour = Integer.parseInt(fajer_time.substring(0, fajer_time.indexOf(":")));
		int fajer_min = Integer.parseInt(fajer_time.substring(fajer_time.indexOf(":") + 1, fajer_time.indexOf(" ")));
		String fajeramam = fajer_time.substring(fajer_time.indexOf(" ") + 1);
		// Under Arabic, the marker ص is mapped to AM and any other marker to PM, so canbealarm
		// always compares English markers.
		if (lango.equals("ar")) {
			if (fajeramam.equals("ص")) {
				fajeramam = "AM";
			} else {
				fajeramam = "PM";
			}
		}
		// Fajr is tested first and gets the isha time as well, so that after isha the alarm can
		// roll to tomorrow's fajr.
		if (canbealarm(hour, minute, ampm, fajer_hour, fajer_min, fajeramam, isha_hour, isha_min)) {
			prEditor.putString("isfajer", "true").commit();
			String nextdayfajertime = prPrefs.getString("nextdayfajer", "");
			if (!nextdayfajertime.isEmpty()) {
				fajer_time = nextdayfajertime;
			}
			return fajer_time + ";fajer";
		} else {
			int dohor_hour = Integer.parseInt(dohor_time.substring(0, dohor_time.indexOf(":")));
			int dohor_min = Integer.parseInt(dohor_time.substring(dohor_time.indexOf(":") + 1, dohor_time.indexOf(" ")));
			String dohormam = dohor_time.substring(dohor_time.indexOf(" ") + 1);
			if (lango.equals("ar")) {
				if (dohormam.equals("ص")) {
					dohormam = "AM";
				} else {
					dohormam = "PM";
				}
			}
			if (canbealarm(hour, minute, ampm, dohor_hour, dohor_min, dohormam, isha_hour, isha_min)) {
				prEditor.putString("isfajer", "false").commit();
				return dohor_time + ";dohor";
			} else {
				int aser_hour = Integer.parseInt(aser_time.substring(0, aser_time.indexOf(":")));
				int aser_min = Integer.parseInt(aser_time.substring(aser_time.indexOf(":") + 1, aser_time.indexOf(" ")));
				String asermam = aser_time.substring(aser_time.indexOf(" ") + 1);
				if (lango.equals("ar")) {
					if (asermam.equals("ص")) {
						asermam = "AM";
					} else {
						asermam = "PM";
					}
				}

				if (canbealarm(hour, minute, ampm, aser_hour, aser_min, asermam, isha_hour, isha_min)) {
					prEditor.putString("isfajer", "false").commit();
					return aser_time + ";aser";
				} else {
					int magreb_hour = Integer.parseInt(magreb_time.substring(0, magreb_time.indexOf(":")));
					int magreb_min = Integer.parseInt(magreb_time.substring(magreb_time.indexOf(":") + 1, magreb_time.indexOf(" ")));
					String magrebmam = magreb_time.substring(magreb_time.indexOf(" ") + 1);
					if (lango.equals("ar")) {
						if (magrebmam.equals("ص")) {
							magrebmam = "AM";
						} else {
							magrebmam = "PM";
						}
					}

					if (canbealarm(hour, minute, ampm, magreb_hour, magreb_min, magrebmam, isha_hour, isha_min)) {
						prEditor.putString("isfajer", "false").commit();
						return magreb_time + ";magreb";
					} else {

						int isha_hour2 = Integer.parseInt(isha_time.substring(0, isha_time.indexOf(":")));
						int isha_min2 = Integer.parseInt(isha_time.substring(isha_time.indexOf(":") + 1, isha_time.indexOf(" ")));
						String ishaamam = isha_time.substring(isha_time.indexOf(" ") + 1);
						if (lango.equals("ar")) {
							if (ishaamam.equals("ص")) {
								ishaamam = "AM";
							} else {
								ishaamam = "PM";
							}
						}
						if (canbealarm(hour, minute, ampm, isha_hour2, isha_min2, ishaamam, isha_hour, isha_min)) {
							prEditor.putString("isfajer", "false").commit();
							return isha_time + ";isha";
						} else {
							return "";
						}
					}
				}
			}
		}
	}

	/**
	 * Decides whether a prayer is still ahead of now. Each call overwrites "nextdayfajer", so the
	 * value left behind comes from the last check alarmTime made.
	 */
	private boolean canbealarm(int hour, int minute, String AMPM, int prayer_hour, int prayer_min, String prayerAMPM, int isha_hour, int isha_min) {

		// Now is AM and the prayer is PM: the prayer is always later today.
		if (prayerAMPM.equals("PM") && AMPM.equals("AM")) {
			prEditor.putString("nextdayfajer", "").commit();
			return true;
		} else if (prayerAMPM.equals("AM") && AMPM.equals("PM")) {

			// Now is PM and the prayer is AM: the prayer counts only once isha has passed. For
			// example, with isha at 7:30 and now 8:10, 8 > 7 gives true and stores tomorrow's
			// fajr.
			if (hour > isha_hour || hour == isha_hour) {
				if (hour == isha_hour) {
					if (minute >= isha_min) {
						prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
						return true;
					} else {
						prEditor.putString("nextdayfajer", "").commit();
						return false;
					}
				} else {
					prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
					return true;
				}
			} else {
				prEditor.putString("nextdayfajer", "").commit();
				return false;
			}
		} else {
			prEditor.putString("nextdayfajer", "").commit();
			// Same half of the day: 12 becomes 0 on both sides, and the prayer must be strictly
			// later. For example, dohor 12:15 PM at 12:05 PM compares 0:05 with 0:15 and gives
			// true.
			if (prayerAMPM.equals(AMPM)) {
				if (prayer_hour == 12) {
					prayer_hour = 0;
				}
				if (hour == 12) {
					hour = 0;
				}
				if (hour > prayer_hour) {
					return false;
				} else if (hour < prayer_hour) {
					return true;
				} else {
					if (minute < prayer_min) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Computes tomorrow's times with PrayerTimeCalculations using fixed method settings, fixed
	 * coordinates and a fixed offset of 3, and returns element 0. The language only sets the
	 * output format.
	 */
	private String getnextdayfajer() {
		PrayerTimeCalculations tms=new PrayerTimeCalculations();
		if (lango.equals("ar")) {
			tms.setCurrentLang("ar");
		} else {
			tms.setCurrentLang("en");
		}
		//Get current System date.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(Calendar.getInstance().getTime());
		calendar.add(Calendar.DATE, 1);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		TimeZone mTimeZone = calendar.getTimeZone();
		int mGMTOffset = mTimeZone.getRawOffset();

		tms.setCalcMethod(6);
		tms.setTimeFormats(1);
		tms.setAsrMethod(0);
		tms.setDhuhrMinutes(2);
		tms.setMaghribMinutes(1);

		// Calendar months are 0-based while the calculation takes 1-based months, e.g. January is
		// 0 here and is passed as 1.
		int month1=0;
		if (month+1 <= 12) {
			month1=month+1;
		} else {
			month1=1;
		}
		final double longitude = 48.79330000;
		final double latitude = 15.94330000;
		final int mGMTValue = 3;

		return tms.getDatePrayerTimes(year, month1, day,latitude
				, longitude, mGMTValue)[0];
	}

	/**
	 * Upper-cases the first character; an empty string throws.
	 */
	private String capitalize(final String line) {
		return line.substring(0, 1).toUpperCase() + line.substring(1);
	}
	/**
	 * Pads values below 10 with a leading zero: 5 gives "05" and 12 gives "12".
	 */
	public String twoDigitsFormat(int number) {
		return (number < 10 ? String.format("%d", 0)+ String.format("%d", number)
				: String.format("%d", number) + "");
	}
	/**
	 * Appends a locale suffix without converting the hour. Dohor is AM below 12 and PM otherwise;
	 * sunrise and fajr are AM; the rest are PM. Arabic uses ص for AM and م for PM. For example,
	 * "15:5" with 'a' in English gives "15:05 PM".
	 */
	private String addprsuffix(String cmperayertime,char prayername) {
		int prayer_hour =  Integer.parseInt(cmperayertime.substring(0,cmperayertime.indexOf(":")));
		int prayer_min =  Integer.parseInt(cmperayertime.substring(cmperayertime.indexOf(":")+1,cmperayertime.length()));
		String am="",prhour = String.format("%d", prayer_hour),prmin=twoDigitsFormat(prayer_min);
		am=" م";
		if (prayername=='d') {
			if (lango.equals("ar")) {
				if (prayer_hour<12) {
					am= " ص";
				}
			} else {
				if (prayer_hour<12) {
					am= " AM";
				} else {am= " PM";}
			}
		} else if (prayername=='s' || prayername=='f') {
			if (lango.equals("ar")) {
				am=" ص";
			} else {
				am= " AM";
			}
		} else {
			if (lango.equals("ar")) {} else {
				am= " PM";
			}
		}
		return prhour+":"+prmin+am;
	}
	/**
	 * Loads today's row by day of month and month name. If anything throws, it logs the error and
	 * returns six null entries, so alarmTime then throws inside ReactivatePrayerAlarm's catch.
	 */
	private String[] getPrayerTimes() {
		String[] prayertimvals=new String[6];
		try {
			// Open our prayer database
			PrayerDBAdapter db = new PrayerDBAdapter(this);
			db.createDatabase();
			db.open();

			Calendar calendar = Calendar.getInstance();
			// The English locale keeps the month name the same, e.g. "March", whatever the device
			// language.
			SimpleDateFormat simpleDateformat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
			String monthm = capitalize(simpleDateformat.format(calendar.getTime()));

			Prayer prayer = db.LoadPrayer(calendar.get(Calendar.DAY_OF_MONTH),monthm);

			db.close();
			String fadjr =addprsuffix(prayer.Fajer,'f');
			String sunrise =addprsuffix(prayer.SunRise,'s');
			String dohor =addprsuffix(prayer.Dohor,'d');
			String aser = addprsuffix(prayer.Aser,'a');
			String magreb =addprsuffix(prayer.Magreb,'m');
			String isha = addprsuffix(prayer.Isha,'i');
			prayertimvals=new String[]{fadjr, sunrise, dohor, aser, magreb, isha};

			return prayertimvals;
		} catch (Exception ex) {
			Log.d("Selsatix.net", "Exception occured in Prayers : " + ex.getMessage());
		}
		return prayertimvals;
	}
	/**
	 * Holds an hour (0–23) and a minute after conversion to 24-hour time.
	 */
	class Time24O {
		private int minutes;
		private int hours;

		Time24O(int hours, int minutes) {
			this.minutes = minutes;
			this.hours = hours;
		}

		public int getHours() {
			return hours;
		}

		public int getMinutes() {
			return minutes;
		}
	}
	/**
	 * Converts "h:mm suffix" to 24-hour time. A PM (or م) suffix adds 12 except to 12 or 0, and an
	 * AM (or ص) suffix turns 12 into 0: "7:45 PM" gives 19:45, "12:10 AM" gives 0:10 and "12:30
	 * PM" stays 12:30. The space before the suffix is required to read the minutes.
	 */
	private Time24O Convertto24Time(String timetoz) {
		boolean twelveam=false,twelvepm=false;
		if (timetoz.endsWith("PM") || (timetoz.endsWith("م"))) {
			twelvepm=true;
		}
		int prayer_hour_24 = 0;
		int prayer_hour =  Integer.parseInt(timetoz.substring(0,timetoz.indexOf(":")));
		if (timetoz.endsWith("AM") || (timetoz.endsWith("ص"))) {
			if (prayer_hour==12) {twelveam=true;}
		}
		if (twelveam) {
			prayer_hour_24 = 0;
		} else if (twelvepm) {
			if (prayer_hour == 12 || prayer_hour==0) {
				prayer_hour_24 = prayer_hour;
			} else {
				prayer_hour_24 = prayer_hour+12;
			}
		} else {
			prayer_hour_24 = prayer_hour;
		}
		int prayer_min =  Integer.parseInt(timetoz.substring(timetoz.indexOf(":")+1,timetoz.indexOf(" ")));

		return new Time24O(prayer_hour_24,prayer_min);
	}

	private final SensorEventListener mSensorListener = new SensorEventListener() {

		public void onSensorChanged(SensorEvent se) {
			float x = se.values[0];
			float y = se.values[1];
			float z = se.values[2];
			mAccelLast = mAccelCurrent;
			// The magnitude of the acceleration vector, which is about 9.81 for a device at rest.
			mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
			float delta = mAccelCurrent - mAccelLast;
			// Old movement decays by a factor of 0.9 per event while new changes add on. A jump
			// from 9.81 to 13 gives a delta of 3.19, which alone passes the threshold of 2.
			mAccel = mAccel * 0.9f + delta; // perform low-cut filter
			if (mAccel > 2) {
				Intent i = new Intent(getApplicationContext(),
						Alarm_Receiver.class);
				// Both branches send the same "alarm off o" command to Alarm_Receiver, and only
				// while this service is listed as running; the pre-API-26 branch also returns
				// right after sending.
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (IsServiceRunning(RingtonePlayingService.class)) {
						String message = "alarm off o";
						i.removeExtra("extra");
						i.removeExtra("isfajer");
						i.putExtra("extra", message);
						i.putExtra("isfajer", 0);
						sendBroadcast(i);
					}
				} else {
					if (IsServiceRunning(RingtonePlayingService.class)) {
						String message = "alarm off o";
						i.removeExtra("extra");
						i.removeExtra("isfajer");
						i.putExtra("extra", message);
						i.putExtra("isfajer", 0);
						sendBroadcast(i);
						return;
					}
				}
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
}
