/*
 * Runs a background service that polls a server on three java.util.Timer schedules: version
 * checks, price refreshes and banner refreshes. onCreate starts a Schedule task, which fetches the
 * server's periods and then starts all three timers. Each timer tick posts to a main-thread
 * Handler, which launches a fresh LoadData1 or LoadData2 AsyncTask that calls getVersion in the
 * background and then acts on the result. Both tasks write static fields and compare the periods
 * against snapshot fields; when the server changes a period, they cancel and rebuild the affected
 * timers. Both tasks can trigger notification_11_Higher, and LoadData2 also notifies any open
 * screens.
 */
package com.pelnetor.ArzNama;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class TestService extends Service {

    /**
     * Set in onCreate and read by the static notification methods and the tasks, so none of them
     * may run before the service has been created.
     */
    private static TestService instance = null;

    /**
     * Last stored rate timestamp, read from the private file ArzUpdate.txt in LoadData2 and
     * compared with ArzUpDate; getVersion fills in the fallback string only when it is null.
     */
    public static String ArzExpire;
    /**
     * Timestamp reported by the server at index 4 of the response; getVersion sets it to the
     * fallback string before fetching, so any failure leaves that value.
     */
    public static String ArzUpDate;
    /**
     * APK base name used to build the install path in notification_11_Higher; it is only changed
     * when a response parses far enough to reach index 3.
     */
    public static String FileName;
    /**
     * Computed once in onCreate from two connectivity checks; both timer ticks start a load only
     * while it is true, and nothing in this class refreshes it.
     */
    public static boolean ConnectionOK = false;

    /**
     * Server version from index 1 of the response; LoadData1 compares it with installedVersionCode
     * to decide whether to download.
     */
    private static int VersionCode;
    /**
     * Installed versionCode, stored by getVersionCode as a side effect; its return value is not
     * what the tasks use.
     */
    private static int installedVersionCode;

    /**
     * Cleared each time LoadData1 starts a new download.
     */
    public static boolean DownloadIsFinished = false;
    /**
     * Set to true when a download starts; it then blocks further version ticks and downloads, and
     * nothing in this class sets it back to false.
     */
    public static boolean isOpened = false;


    // Initialization ...
    public static long VUpDateSchedule = 43200000;
    /**
     * Price timer period in milliseconds, 1800000 ms = 30 minutes by default; unlike the other two
     * periods, it is an instance field.
     */
    private long PUpDateSchedule = 1800000;
    /**
     * Banner timer period in milliseconds; 43200000 ms = 12 hours, the same default as the version
     * period.
     */
    public static long BUpDateSchedule = 43200000;

    /**
     * Parsed from ArzUpDate in LoadData2; together with the next two fields, it decides whether
     * the rate file is reset or rewritten.
     */
    private Date strNewDate;
    private Date strOldDate;
    private Date strResetDate;

    /**
     * Kept static so that notification_11_Higher_Cancel can reuse the manager fetched by an
     * earlier notification_11_Higher call.
     */
    public static NotificationManager notificationManagerHigher = null;

    /**
     * An AsyncTask can execute only once, so each tick cancels the held instance and replaces it
     * with a new one.
     */
    private LoadData1 task1 = new LoadData1();
    private LoadData2 task2 = new LoadData2();
    private Schedule task3 = new Schedule();

    /**
     * One timer per schedule. A cancelled java.util.Timer cannot accept new tasks, so every
     * reschedule swaps in a new Timer before calling the schedule method.
     */
    private Timer timer1 = new Timer();
    private Timer timer2 = new Timer();
    private Timer timer3 = new Timer();

    // End of Initialization ...

    // Inform background tasks
    private boolean TaskFinished1 = false, TaskFinished2 = false, TaskFinished3 = false;
    /**
     * Snapshots of the three periods, taken in the onPreExecute of Schedule and LoadData2. After a
     * fetch, a mismatch means the server changed a period and that timer must be rebuilt.
     */
    private long TVUpDateSchedule = 0, TPUpDateSchedule = 0, TBUpDateSchedule = 0;
    /**
     * END1 and END2 are set just before their own timer is rebuilt and cleared at the end of the
     * schedule call. END3, set by LoadData1, skips one version tick; END4, set by LoadData2, skips
     * one price tick. Each tick clears its flag after checking it.
     */
    private boolean END1 = false, END2 = false, END3 = false, END4 = false;
    // End of Inform background tasks

    private download downloader = null;


    @Override
    public IBinder onBind(Intent arg0) {
        // The service only supports being started; any attempt to bind to it gets this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before task3.execute, because Schedule and the methods it leads to read
        // instance.
        instance = this;
        // Restores the default periods and zeroes the snapshots, because the static periods may
        // still hold server values from an earlier service instance.
        VUpDateSchedule = 43200000;
        PUpDateSchedule = 1800000;
        BUpDateSchedule = 43200000;
        TVUpDateSchedule = 0;
        TPUpDateSchedule = 0;
        TBUpDateSchedule = 0;

        // The TaskFinished flags are true while a task is running, so Schedule starts only if
        // neither it nor a price load is already in flight.
        if (!TaskFinished3 && !TaskFinished2) {
            TaskFinished3 = true;
            task3 = new Schedule();
            task3.execute();
        }

        // Both the InternetConnection helper and isOnline must agree. The result stays fixed for
        // the life of the service, because the timers read ConnectionOK but never recompute it.
        if (InternetConnection.checkNetworkConnection(this) && isOnline()) {
            ConnectionOK = true;
        } else {
            ConnectionOK = false;
        }
    }

    @Override
    public void onDestroy() {
        // Timers are stopped before the tasks, so that no tick can launch a new AsyncTask after
        // the tasks have been cancelled.
        if (timer1 != null) {
            timer1.cancel();
            timer1.purge();
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2.purge();
        }
        if (timer3 != null) {
            timer3.cancel();
            timer3.purge();
        }

        if (task1 != null || !task1.isCancelled()) {
            task1.cancel(true);
        }
        if (task2 != null || !task2.isCancelled()) {
            task2.cancel(true);
        }
        if (task3 != null || !task3.isCancelled()) {
            task3.cancel(true);
        }

        // The download streams live in static fields of download, so they are closed and cleared
        // here; otherwise they would outlive the service.
        download.urlConnection = null;
        try {
            if (download.output != null) {
                download.output.close();
                download.output = null;
            }
            if (download.input != null) {
                download.input.close();
                download.input = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        super.onDestroy();
        System.gc();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default Service start behaviour; the intent and flags are not inspected.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns true while the active network is connected or still connecting; with no active
     * network it returns false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Argument "1" posts the new-version notification, id 52, and opens the package installer. Any
     * other value posts the new-rates notification, id 53, which opens CheckCheck. Because the ids
     * differ, both notifications can be shown at once.
     */
    public static void notification_11_Higher(String selectComent) {
        if (selectComent == "1") {
            Intent ii = new Intent(instance, TestService.class);
            ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The path is the external AppVendor/ArzNama folder that LoadData1 creates before
            // downloading, plus FileName with ".apk".
            intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama/" + FileName + ".apk")), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 52 matches the notification id that notification_11_Higher_Cancel
            // removes.
            PendingIntent pendingIntent = PendingIntent.getActivity(instance, 52, intent, 0);

            notificationManagerHigher = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
            final String longtextN = "لطفا با لمس این پیغام آنرا نصب کنید.";

            Resources res = instance.getResources();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(instance)
                    .setSmallIcon(R.drawable.ic_stat_notify_arznama)
                    .setOngoing(false)
                    .setContentTitle("نسخه جدید ارزنما رسید")
                    .setContentText(longtextN)
                    .setTicker(longtextN)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher_arznama))
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(longtextN))
                    .setContentIntent(pendingIntent)
                    .addAction(R.drawable.ic_stat_notify_arznama, "لطفا اینجا را لمس کنید.", pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND);


            // When the download code has set notificationCancel, the install notification is
            // removed instead of shown, and the installer is not opened.
            if (download.notificationCancel) {
                notificationManagerHigher.cancel(52);
            } else {
                notificationManagerHigher.notify(52, mBuilder.build());

                // Besides posting the notification, the installer is opened directly with a second
                // intent for the same APK file.
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama/" + FileName + ".apk")), "application/vnd.android.package-archive");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                instance.startActivity(intent1);
            }

        } else {
            Intent intent = new Intent(instance, CheckCheck.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 53 keeps this PendingIntent separate from the install one above.
            PendingIntent pendingIntent = PendingIntent.getActivity(instance, 53, intent, 0);

            notificationManagerHigher = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
            final String longtextNF = "برای مشاهده این پیغام را لمس کنید.";

            Resources res = instance.getResources();

            // Auto-cancel removes the rates notification once it is tapped; the install
            // notification above has no auto-cancel, so it stays until cancelled by id.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(instance)
                    .setSmallIcon(R.drawable.ic_stat_notify_arznama)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentTitle("نرخهای جدید ارز و طلا")
                    .setContentText(longtextNF)
                    .setTicker(longtextNF)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher_arznama))
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(longtextNF))
                    .setContentIntent(pendingIntent)
                    .addAction(R.drawable.ic_stat_notify_arznama, "لطفا اینجا را لمس کنید.", pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

            notificationManagerHigher.notify(53, mBuilder.build());
        }
    }

    public static void notification_11_Higher_Cancel() {
        // Throws if no notification_11_Higher call has set the manager yet.
        notificationManagerHigher.cancel(52);
    }

    /**
     * Runs on an AsyncTask worker thread and writes only static fields and PUpDateSchedule, which
     * the tasks then read in onPostExecute on the main thread.
     */
    private void getVersion() {
        // VERSION
        ArzUpDate = "1111-11-11 11:11:11";
        if (ArzExpire == null) {
            ArzExpire = "1111-11-11 11:11:11";
        }
        try {
            String url = "http://www.appvendor.example/php_folder/getVersion.php?date=ArzNama";
            HttpPost httppost = new HttpPost(url);
            HttpParams p = new BasicHttpParams();
            p.setParameter("date", "ArzNama");

            HttpClient httpclient = new DefaultHttpClient(p);
            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            // BasicResponseHandler returns the body as a string and throws an
            // HttpResponseException, a ClientProtocolException, for any status of 300 or above.
            String responseBody = httpclient.execute(httppost, responseHandler);

            boolean no_record_status = responseBody.substring(1, responseBody.length() - 1).compareTo("NoSuchRec") == 0;
            // Drops two characters at each end of the body and splits on commas. For a body like
            // [["a","7","b","App","2016-01-01 10:00:00","43200000","1800000","43200000"]], index 1
            // becomes "7" once its quotes are removed.
            String[] resultArray = responseBody.substring(2, responseBody.length() - 2).split(",");

            // Fields are used by position: 1 is the version, 3 the file, 4 the timestamp, and 5 to
            // 7 the version, price and banner periods.
            VersionCode = Integer.parseInt(resultArray[1].replace("\"", "").toString());
            // only the file's own name, so the download stays inside its folder
            FileName = new File(resultArray[3].replace("\"", "")).getName();
            ArzUpDate = resultArray[4].replace("\"", "");
            // Periods are in milliseconds; "21600000" becomes a 6-hour version period the next
            // time that timer is rebuilt.
            VUpDateSchedule = Long.parseLong(resultArray[5].replace("\"", ""));
            PUpDateSchedule = Long.parseLong(resultArray[6].replace("\"", ""));
            BUpDateSchedule = Long.parseLong(resultArray[7].replace("\"", ""));

        } catch (NumberFormatException nfe) {

            System.out.println("Could not parse " + nfe);
            VUpDateSchedule = 43200000;
            PUpDateSchedule = 1800000;
            BUpDateSchedule = 43200000;
            ArzUpDate = "1111-11-11 11:11:11";

        } catch (MalformedURLException | SocketTimeoutException e) {
            VUpDateSchedule = 43200000;
            PUpDateSchedule = 1800000;
            BUpDateSchedule = 43200000;
            ArzUpDate = "1111-11-11 11:11:11";

        } catch (ClientProtocolException e) {
            VUpDateSchedule = 43200000;
            PUpDateSchedule = 1800000;
            BUpDateSchedule = 43200000;
            ArzUpDate = "1111-11-11 11:11:11";

        } catch (IOException e) {
            VUpDateSchedule = 43200000;
            PUpDateSchedule = 1800000;
            BUpDateSchedule = 43200000;
            ArzUpDate = "1111-11-11 11:11:11";
        } catch (Throwable e) {
            ArzUpDate = "1111-11-11 11:11:11";
            VUpDateSchedule = 43200000;
            PUpDateSchedule = 1800000;
            BUpDateSchedule = 43200000;
        }
        // END VERSION
    }

    /**
     * Returns 0 if the package lookup fails, and in that case installedVersionCode keeps its
     * previous value.
     */
    private int getVersionCode(Context context) {
        int versionCode1 = 0;

        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            installedVersionCode = pi.versionCode;
            versionCode1 = pi.versionCode;
        } catch (final PackageManager.NameNotFoundException e1) {
            /**
             * This block is intentionally empty because we are supplied with the default value.
             */
        }
        return versionCode1;
    }


    // UPDATE NEW VERSION
    private void callAsynchronousTaskVersionUpDate() {
        // The Handler binds to the looper of the calling thread, which is the main thread for
        // every caller here, so each tick runs its body on the main thread and not on the Timer
        // thread.
        final Handler handler = new Handler();
        TimerTask doAsynchronousTask1 = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // A version load starts only when the network was up at creation, no
                            // version load is running, no download has been started, and no
                            // reschedule flag is set.
                            if (ConnectionOK && !TaskFinished1 && !isOpened && !END1 && !END3) {
                                TaskFinished1 = true;

                                if (task1 != null || !task1.isCancelled()) {
                                    task1.cancel(true);
                                }
                                task1 = null;
                                task1 = new LoadData1();
                                task1.execute();
                            }
                            // END3 blocks only the one tick that follows the LoadData1 run that
                            // set it.
                            END3 = false;
                        } catch (Exception e) {
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        };

        // First run after 5 seconds, then every VUpDateSchedule milliseconds. The period is read
        // once here, so a later change only takes effect when the timer is rebuilt.
        timer1.schedule(doAsynchronousTask1, 5000, VUpDateSchedule);
        END1 = false;
    }

    /**
     * Version check: it fetches the installed and server versions, starts a download when the
     * server version is higher, then rebuilds any timer whose period changed.
     */
    private class LoadData1 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getVersionCode(instance);
            getVersion();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            TaskFinished1 = false;

            // For example, installed 6 and server 7 starts a download, but only once, since
            // isOpened stays true afterwards.
            if (installedVersionCode < VersionCode && !isOpened) {
                isOpened = true;
                DownloadIsFinished = false;
                // mkdir creates a single level, so AppVendor must exist before AppVendor/ArzNama
                // can be created.
                File dir = new File(Environment.getExternalStorageDirectory() + "/AppVendor");
                if (!dir.exists()) {
                    try {
                        if (dir.mkdir()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                File dir1 = new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama");
                if (!dir1.exists()) {
                    try {
                        if (dir1.mkdir()) {
                            System.out.println("Directory created");
                        } else {
                            System.out.println("Directory is not created");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                downloader = null;
                // A fresh download object is created for each update found; the static streams it
                // shares are what onDestroy closes.
                downloader = new download();
                downloader.GetUrl();
            }

            // Begin UPDATE
            try {
                // LoadData1 takes no snapshot of its own, so it compares against the one from
                // Schedule or the last LoadData2. For example, snapshot 43200000 against a server
                // value of 21600000 rebuilds timer1.
                if (TVUpDateSchedule != VUpDateSchedule) {
                    END1 = true;
                    if (timer1 != null) {
                        timer1.cancel();
                        timer1.purge();
                        timer1 = new Timer();
                    }
                    callAsynchronousTaskVersionUpDate();
                }
                if (TPUpDateSchedule != PUpDateSchedule) {
                    // Setting END3 makes the version timer skip its next tick, because the rebuilt
                    // price timer fires at once and fetches the same data.
                    END3 = true;
                    if (timer2 != null) {
                        timer2.cancel();
                        timer2.purge();
                        timer2 = new Timer();
                    }
                    callAsynchronousTaskPriceUpDate();
                }
                // The banner timer is rebuilt without any skip flag, since banner ticks do not
                // fetch.
                if (TBUpDateSchedule != BUpDateSchedule) {
                    if (timer3 != null) {
                        timer3.cancel();
                        timer3.purge();
                        timer3 = new Timer();
                    }
                    callAsynchronousTaskBannerUpdate();
                }

            } catch (Exception e) {
                VUpDateSchedule = 43200000;
                PUpDateSchedule = 1800000;
                BUpDateSchedule = 43200000;
            } catch (Throwable e) {
                VUpDateSchedule = 43200000;
                PUpDateSchedule = 1800000;
                BUpDateSchedule = 43200000;
            }
        }
    }
    // END UPDATE NEW VERSION

    // UPDATE PRICES
    private void callAsynchronousTaskPriceUpDate() {
        // Same Handler pattern as the version timer: ticks run on the main thread.
        final Handler handler = new Handler();
        TimerTask doAsynchronousTask2 = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Unlike version loads, price loads are not blocked by isOpened, so
                            // they keep running during and after a download.
                            if (ConnectionOK && !TaskFinished2 && !END2 && !END4) {
                                TaskFinished2 = true;

                                if (task2 != null || !task2.isCancelled()) {
                                    task2.cancel(true);
                                }
                                task2 = null;
                                task2 = new LoadData2();
                                task2.execute();
                            }
                            END4 = false;
                        } catch (Exception e) {
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        };
        // A delay of 0 means the first price load starts as soon as the timer is scheduled.
        timer2.schedule(doAsynchronousTask2, 0, PUpDateSchedule);

        END2 = false;
    }

    /**
     * Price refresh: it fetches the server timestamp, compares it with the one stored in
     * ArzUpdate.txt, stores newer ones and notifies the user or open screens, then rebuilds
     * changed timers.
     */
    private class LoadData2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The snapshot is taken before getVersion runs, so onPostExecute can detect any period
            // the server changed.
            TVUpDateSchedule = VUpDateSchedule;
            TPUpDateSchedule = PUpDateSchedule;
            TBUpDateSchedule = BUpDateSchedule;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getVersionCode(instance);
            getVersion();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            TaskFinished2 = false;

            // The file lives in the app's private files directory; it is missing until the first
            // newer timestamp is written.
            String fullFileName = instance.getFileStreamPath("ArzUpdate.txt").getAbsolutePath();
            File fl1 = new File(instance.getFileStreamPath("ArzUpdate.txt").getAbsolutePath());
            if (fl1.exists()) {
                try {
                    FileInputStream fstream1 = new FileInputStream(fullFileName);

                    DataInputStream in1 = new DataInputStream(fstream1);
                    BufferedReader br1 = new BufferedReader(new InputStreamReader(in1));
                    String strLine1;

                    // Only the last line is kept, since each write replaces the whole file with a
                    // single timestamp.
                    while ((strLine1 = br1.readLine()) != null) {
                        ArzExpire = strLine1;
                    }
                    in1.close();
                    br1.close();
                } catch (Exception e) {
                    // Any read failure treats the stored timestamp as the fallback string.
                    ArzExpire = "1111-11-11 11:11:11";
                }
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                strOldDate = sdf.parse(ArzExpire);
                strNewDate = sdf.parse(ArzUpDate);
                // A fixed cut-off date used only in the comparison below.
                strResetDate = sdf.parse("2005-10-11 21:20:45");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // When the server date is after the cut-off but the stored date is later still, the
            // file is reset to the fallback string. For example, stored 2016-01-02 and server
            // 2016-01-01 resets the file; the next run then reads the older fallback date and
            // stores the server date.
            if (strNewDate.getTime() > strResetDate.getTime() && (strOldDate.getTime() > strNewDate.getTime())) {
                try {
                    String DummyString = "1111-11-11 11:11:11";
                    FileOutputStream out = instance.openFileOutput("ArzUpdate.txt", Context.MODE_PRIVATE);
                    BufferedOutputStream myOutput = new BufferedOutputStream(out);
                    byte[] bytes = DummyString.getBytes();
                    myOutput.write(bytes);
                    myOutput.flush();
                    myOutput.close();
                    out.close();
                } catch (IOException e) {
                } catch (Exception f) {
                }
            }

            // A newer server timestamp is written to the file and counts as new rates; an equal or
            // older one changes nothing here.
            if (strNewDate.getTime() > strOldDate.getTime()) {
                try {
                    String DummyString = TestService.ArzUpDate;
                    FileOutputStream out = instance.openFileOutput("ArzUpdate.txt", Context.MODE_PRIVATE);
                    BufferedOutputStream myOutput = new BufferedOutputStream(out);
                    byte[] bytes = DummyString.getBytes();
                    myOutput.write(bytes);
                    myOutput.flush();
                    myOutput.close();
                    out.close();

                    // When the price period equals 43206000, the file is still updated, but the
                    // toast, notification and screen refreshes are skipped.
                    if (PUpDateSchedule != 43206000) {
                        Toast.makeText(instance, "ارزنما: نرخهای  جدید رسید.", Toast.LENGTH_LONG).show();

                        // When none of the four screens holds its static service reference, nobody
                        // is showing rates, so a rates notification is posted instead.
                        if (ArzNamaActivity.TestServiceArzNama == null && Arz.TestServiceArz == null && Sekkeh.TestServiceSekkeh == null && LandGraph.TestServiceLandGraph == null) {
                            ArzNamaActivity.UpTodate = false;
                            TestService.notification_11_Higher("2");
                        }

                        // Each open screen is refreshed directly through its static activity
                        // reference; several screens can be refreshed in one run.
                        if (ArzNamaActivity.TestServiceArzNama != null) {
                            ArzNamaActivity.UpTodate = false;
                            ((ArzNamaActivity) ArzNamaActivity.ArzNamaactivity).BroadcastReceiverArzNama();
                        }
                        if (Arz.TestServiceArz != null) {
                            ArzNamaActivity.UpTodate = false;
                            ((Arz) Arz.Arzactivity).BroadcastReceiverArz();
                        }
                        if (Sekkeh.TestServiceSekkeh != null) {
                            ArzNamaActivity.UpTodate = false;
                            ((Sekkeh) Sekkeh.Sekkehactivity).BroadcastReceiverSekkeh();
                        }
                        if (LandGraph.TestServiceLandGraph != null) {
                            ArzNamaActivity.UpTodate = false;
                            ((LandGraph) LandGraph.LandGraphactivity).BroadcastReceiverLandGraph();
                        }
                    }

                } catch (IOException e) {
                } catch (Exception e) {
                } catch (Throwable e) {
                }
            }

            // Begin Update
            try {
                if (TVUpDateSchedule != VUpDateSchedule) {
                    // END4 makes the price timer skip its next tick, since the rebuilt version
                    // timer starts loading after 5 seconds and fetches the same data.
                    END4 = true;
                    if (timer1 != null) {
                        timer1.cancel();
                        timer1.purge();
                        timer1 = new Timer();
                    }
                    callAsynchronousTaskVersionUpDate();
                }
                if (TPUpDateSchedule != PUpDateSchedule) {
                    // END2 is cleared again at the end of callAsynchronousTaskPriceUpDate, and the
                    // rebuilt timer fires immediately.
                    END2 = true;
                    if (timer2 != null) {
                        timer2.cancel();
                        timer2.purge();
                        timer2 = new Timer();
                    }
                    callAsynchronousTaskPriceUpDate();
                }
                if (TBUpDateSchedule != BUpDateSchedule) {
                    if (timer3 != null) {
                        timer3.cancel();
                        timer3.purge();
                        timer3 = new Timer();
                    }
                    callAsynchronousTaskBannerUpdate();
                }

            } catch (Exception e) {
                VUpDateSchedule = 43200000;
                PUpDateSchedule = 1800000;
                BUpDateSchedule = 43200000;
            } catch (Throwable e) {
                VUpDateSchedule = 43200000;
                PUpDateSchedule = 1800000;
                BUpDateSchedule = 43200000;
            }
        }

    }
    // End Update

    // UPDATE BANNER
    private void callAsynchronousTaskBannerUpdate() {
        // Same pattern as the other timers, but a tick only asks the main screen to refresh its
        // banner; it starts no AsyncTask and does not check ConnectionOK.
        final Handler handler = new Handler();
        TimerTask doAsynchronousTask2 = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 43206000 works here as it does for the price period: a banner period
                            // of exactly that value disables banner refreshes.
                            if (BUpDateSchedule != 43206000) {
                                if (ArzNamaActivity.TestServiceArzNama != null) {
                                    ArzNamaActivity.UpTodate = false;
                                    ((ArzNamaActivity) ArzNamaActivity.ArzNamaactivity).BroadcastReceiverBanner();
                                }
                            }
                        } catch (Exception e) {
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        };
        // First banner refresh after 10 seconds, then every BUpDateSchedule milliseconds.
        timer3.schedule(doAsynchronousTask2, 10000, BUpDateSchedule);
    }
    // END UPDATE BANNER

    private class Schedule extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The snapshot is taken before the fetch; the timers then start with the fetched
            // periods, so the first LoadData1 or LoadData2 run after a server change sees a
            // mismatch and rebuilds that timer.
            TVUpDateSchedule = VUpDateSchedule;
            TPUpDateSchedule = PUpDateSchedule;
            TBUpDateSchedule = BUpDateSchedule;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Fetching before starting the timers lets the first schedules use the server's
            // periods instead of the defaults.
            getVersion();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            TaskFinished3 = false;

            try {
                // The price timer starts first and fires at once, the version timer after 5
                // seconds, and the banner timer after 10 seconds.
                callAsynchronousTaskPriceUpDate();
                callAsynchronousTaskVersionUpDate();
                callAsynchronousTaskBannerUpdate();
            } catch (Exception e) {
                VUpDateSchedule = 43200000;
                PUpDateSchedule = 1800000;
                BUpDateSchedule = 43200000;
            } catch (Throwable e) {
                VUpDateSchedule = 43200000;
                PUpDateSchedule = 1800000;
                BUpDateSchedule = 43200000;
            }
        }
    }
}
