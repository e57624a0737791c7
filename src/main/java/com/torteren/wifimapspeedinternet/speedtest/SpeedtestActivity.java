/*
 * Runs a network speed test screen: a start tap resets the readouts and calls startTest, which
 * launches a ping task on AsyncTask's serial executor and a SpeedTest whose listener posts
 * download and upload rates to the speedometer and labels through runOnUiThread. The ping task
 * resolves its host, can bind to a Wi-Fi network picked by findNetwork, and shows each round-trip
 * time in the ping label. Visible strings come from a Resources object built from the saved
 * language in onCreate, so resources must be set before applyTexts runs.
 */
package com.torteren.wifimapspeedinternet.speedtest;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.torteren.wifimapspeedinternet.R;
import com.torteren.wifimapspeedinternet.ScreenHelper;

import com.spectrum.android.ping.Pinger;

import app.ads.AdConfig;
import app.ads.BannerAdLoader;
import app.binding.SpeedtestBinding;

import base.BaseActivity;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;

import tasks.DownloadTask;

import speedcheck.SpeedSample;
import speedcheck.SpeedTest;

public class SpeedtestActivity extends BaseActivity {
    static int lastSpeedGauge;
    /**
     * Gauge position for the latest download or upload sample, from speedToGaugePosition; static,
     * so it is shared by every instance of this activity.
     */
    static int speedGauge;
    DownloadTask downloadTask = null;
    SpeedtestBinding binding;
    Context context;
    Resources resources;



    /**
     * Kept so that startTest can stop the previous pinger before it starts a new task.
     */
    private PingTask pingTask;
    /**
     * Returns the first resolved address whose runtime class equals addressType exactly, for
     * example Inet4Address.class. Passing the base InetAddress.class would never match, because
     * getAllByName returns concrete subclasses; PingTask.run calls getByName for that case.
     * UnknownHostException is thrown both when the lookup fails and when no address of the
     * requested type exists.
     */
    static InetAddress resolveAddress(String host, Class<? extends InetAddress> addressType) throws UnknownHostException {
        InetAddress[] addresses = InetAddress.getAllByName(host);

        for (InetAddress address : addresses) {
            if (addressType.equals(address.getClass())) {
                return address;
            }
        }

        throw new UnknownHostException("Could not find IP address of type " + addressType.getSimpleName());
    }


    /**
     * Shared by the start and back handlers, so a back tap within 1500 ms of an accepted start tap
     * is also ignored.
     */
    long lastClickTime = 0;

    /**
     *  On click start button
     */
    private void onStartClick(View view) {
        // Debounce: taps less than 3000 ms after the last accepted tap are dropped.
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect this.
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000){
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        binding.speedometer.setSpeedAt(0);
        binding.pingValue.setText("00");
        binding.downloadTextView.setText("00");
        binding.uploadSpeedText.setText("00");

        startTest();

        // The button stays hidden while the test runs; onProgress shows it again once progress
        // passes 99.
        binding.startButtonLayout.setVisibility(View.GONE);
    }
    /**
     *  On click back button
     */
    private void onBackClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        onBackPressed();
    }
    private void applyTexts() {
        binding.headerTitle.setText(resources.getString(R.string.actspeedtest_title));
        binding.pingTitle.setText(resources.getString(R.string.actspeedtest_pingtv));
        binding.textView5.setText(resources.getString(R.string.actspeedtest_downloadtv));
        binding.textView6.setText(resources.getString(R.string.actspeedtest_uploadtv));
        binding.startButtonText.setText(resources.getString(R.string.actspeedtest_startbtnbegintest));
    }


    private void scaleViews() {
        ScreenHelper.initScreenSize(this);

        // Header
        ScreenHelper.setViewSize(binding.header, 1080, 200, true);
        ScreenHelper.setViewSize(binding.backButton, 96, 97, true);
        // Ping
        ScreenHelper.setViewSize(binding.rl1Layout, 784, 670, true);

        // Speedometer
        ScreenHelper.setViewSize(binding.speedometer, 498, 498,true);
        // Details
        ScreenHelper.setViewSize(binding.detailsLayout, 850, 250, true);
        // Icons Download and Upload by default size

        ScreenHelper.setViewSize(binding.downloadImage, 60,60, true);
        ScreenHelper.setViewSize(binding.uploadImage, 60,60, true);
        // Start button

        ScreenHelper.setViewSize(binding.startButtonLayout, 936,163, true);

        ScreenHelper.setPadding(binding.speedometer, 0, 0, 0, 40);
    }
    /**
     * Divides by 1024 at each step and formats the largest unit whose value exceeds 1 with two
     * decimals. For example, 3,145,728 gives speed 3072 and Mb_speed 3.0, so the result is "3.00
     * mb/s". Values of 1024 or less are formatted as they are, with no unit suffix, so 512 gives
     * "512.00".
     */
    public static String formatSpeed(double kbpsValue) {
        double speed = kbpsValue / 1024.0;
        double Mb_speed = speed / 1024;
        double Gb_speed = Mb_speed / 1024;
        double Tb_speed = Gb_speed / 1024;

        DecimalFormat decimalF = new DecimalFormat("0.00");
        return Tb_speed > 1 ? decimalF.format(Tb_speed).concat(" tb/s") :
                Gb_speed > 1 ? decimalF.format(Gb_speed).concat(" gb/s") :
                        Mb_speed > 1 ? decimalF.format(Mb_speed).concat(" mb/s") :
                                speed > 1 ? decimalF.format(speed).concat(" kb/s") :
                                        decimalF.format(kbpsValue);
    }
    public void startTest(){
        if (pingTask != null) {
            pingTask.stop();
        }
        // The serial executor runs one task at a time. A new PingTask waits behind the previous
        // one, so the old pinger is cancelled first to stop it from holding the queue.
        AsyncTask.SERIAL_EXECUTOR.execute(pingTask = new PingTask("www.google.com", true, InetAddress.class));

        SpeedTest speedTest = new SpeedTest(this);
        speedTest.setListener(new SpeedTest.Listener() {

            @Override
            public void onDownload(int percent, SpeedSample sample) {
                // The rate goes through its string form into BigDecimal, and longValue is divided
                // by 1,000,000 in integer arithmetic before it is widened to float, so fractions
                // are lost. A rate of 2,500,000 becomes 2, which speedToGaugePosition maps to
                // 2*6+30 = 42.
                float downloadBigSpeed =  (new BigDecimal(""+sample.getDownloadRate())).longValue()/1000000;
                double downloadSpeed = sample.getDownloadRate().doubleValue();

                speedGauge = speedToGaugePosition(downloadBigSpeed);
                // Listener callbacks are not assumed to run on the main thread, so view changes
                // are posted through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The needle gets the rate divided by 1024 twice, while the label uses
                        // formatSpeed. A rate of 5,242,880 puts the needle at 5.0 and sets the
                        // label to "5.00 mb/s".
                        binding.speedometer.setSpeedAt((float) bytesToMb(downloadSpeed));
                        binding.downloadTextView.setText(formatSpeed(downloadSpeed));
                    }
                });
                lastSpeedGauge = speedGauge;
            }

            @Override
            public void onUpload(int percent, SpeedSample instSample) {
                float uploadBigSpeed =  (new BigDecimal(""+instSample.getUploadRate())).longValue()/1000000;
                double uploadSpeed = instSample.getUploadRate().doubleValue();

                speedGauge = speedToGaugePosition(uploadBigSpeed);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.speedometer.setSpeedAt((float) bytesToMb(uploadSpeed));
                        binding.uploadSpeedText.setText(formatSpeed(uploadSpeed));
                    }
                });
                lastSpeedGauge = speedGauge;
            }

            @Override
            public void onProgress(int percent, SpeedSample data) {
                // Once progress passes 99, the start button reappears with the begin-again text so
                // that the test can be run again.
                if(data.getProgress() > 99)
                {
                    binding.startButtonLayout.setVisibility(View.VISIBLE);
                    binding.startButtonText.setText(resources.getString(R.string.actspeedtest_startbtnbeginagain));
                }
            }
        });
        speedTest.start("https://files.example/speedtest/sample.zip", 1);
        binding.speedometer.setWithTremble(false);
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SpeedtestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Built from the saved language, so strings read through resources follow the app's chosen
        // language rather than the device locale.
        context = createLocalizedContext(this, getSavedLanguage(this));
        resources = context.getResources();

        applyTexts();
        scaleViews();

        // The banner container becomes visible only when an ad loads, and it is removed from
        // layout if loading fails.
        new BannerAdLoader(this).load(
                binding.fullBanner,
                AdConfig.fullBannerSpeedtest,
                this,
                new BannerAdLoader.BannerAdListener() {
                    @Override
                    public void onAdLoaded() {
                        binding.fullBanner.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdFailed() {
                        binding.fullBanner.setVisibility(View.GONE);
                    }
                }
        );
        ScreenHelper.logScreenEvent(this,"SpeedtestActivity");



        binding.startButtonLayout.setBackground(getResources().getDrawable(R.drawable.effect_begin_test));


        binding.startButtonLayout.setOnClickListener(v -> onStartClick(v));
        binding.backButton.setOnClickListener(v -> onBackClick(v));

    }
    @Override
    public void onResume(){
        super.onResume();
        downloadTask = new DownloadTask();
        downloadTask.start();
    }
    /**
     * Divides by 1024 twice, so 1,048,576 gives 1.0.
     */
    public double bytesToMb(double byteRate){
        return byteRate / 1024 / 1024;
    }
    /**
     * Maps a speed onto the gauge in piecewise-linear bands: 0–1 maps to 0–30, above 1 up to 10
     * maps to 36–90, then 90–150 up to 30, 150–180 up to 50, and 180–240 up to 100. For example,
     * 20 gives (20-10)*3+90 = 120. Anything above 100 returns 0, and negative input falls into the
     * first band.
     */
    public int speedToGaugePosition(double speed){
        if(speed <= 1){
            return (int) (speed * 30);
        }else if(speed <= 10){
            return (int) ((speed) * 6) + 30;
        }else if(speed <= 30){
            return (int) ((speed - 10) * 3) + 90;
        }else if(speed <= 50){
            return (int) ((speed - 30) * 1.5) + 150;
        }else if(speed <= 100){
            return (int) ((speed - 50) * 1.2) + 180;
        }else{
            return 0;
        }
    }

    /**
     * Resolves the host, builds a Pinger whose callbacks log each reply and show its time in the
     * ping label, and then runs it on the executor thread. Any resolution or Wi-Fi failure is
     * logged, and no ping is sent.
     */
    class PingTask implements Runnable {
        private final Runnable logUpdater = new Runnable() {
            @Override
            public void run() {

            }
        };
        /**
         * Collects one line per ping reply or error, with the error message appended when there is
         * one.
         */
        private final StringBuilder log = new StringBuilder();
        private final String host;
        private final boolean useWifi;
        private final Class<? extends InetAddress> addressType;
        private Pinger pinger;

        public PingTask(String host, boolean useWifi, Class<? extends InetAddress> addressType) {
            this.host = host;
            this.useWifi = useWifi;
            this.addressType = addressType;
        }

        private void logLine(String line, Exception e) {
            log.append(line);
            if (e != null) {
                log.append(" Error: ").append(e.getMessage());
            }
            log.append('\n');
            runOnUiThread(logUpdater);
        }

        /**
         * Does nothing until run has assigned pinger, for example while the host is still
         * resolving or the task is still queued.
         */
        public void stop() {
            if (pinger != null) {
                pinger.cancel(0);
            }
        }

        @Override
        public void run() {

            final InetAddress address;
            try {
                // The exact class comparison matters: only the base class goes to getByName, and
                // subclasses use resolveAddress's type filter.
                if (addressType == InetAddress.class) {
                    address = InetAddress.getByName(host);
                } else {
                    address = resolveAddress(host, addressType);
                }
                final Pinger p = new Pinger(address, new Pinger.PingListener() {
                    @Override
                    public void onPing(long elapsed, int sequence) {
                        logLine("#" + sequence + " ms: " + elapsed + " ip: " + address.getHostAddress(), null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.pingValue.setText(""+elapsed);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e, int sequence) {
                        logLine("#" + sequence + " ip: " + address.getHostAddress(), e);
                    }
                });

                // When Wi-Fi is required but none is found, the same UnknownHostException path
                // logs the failure and the pinger never runs.
                if (useWifi) {
                    Network network = findNetwork(getApplicationContext(), NetworkCapabilities.TRANSPORT_WIFI);
                    if (network != null) {
                        p.bindNetwork(network);
                    } else {
                        // logLine() will add the exception message.
                        throw new UnknownHostException("Failed to find a WiFi Network");
                    }
                }

                // The field is assigned only after network binding, so stop cancels only a pinger
                // that is fully set up; p.run() then blocks this executor thread.
                pinger = p;
                p.run();
            } catch (UnknownHostException e) {
                logLine("Unknown host", e);
            }
        }
    }

    /**
     * Returns the first network from getAllNetworks that has the requested transport and the
     * INTERNET capability, or null. Networks whose capabilities come back null are skipped.
     */
    public static Network findNetwork(Context context, int transport) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null && networkCapabilities.hasTransport(transport)) {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return network;
                }
            }
        }

        return null;
    }
}
