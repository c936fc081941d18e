package com.syleno.vidplayer4k.videoplayer.gallery.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crosspromo.ads.sdk.core.util.NetworkUtil;
import com.syleno.vidplayer4k.videoplayer.jd9.R;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.FolderLoader;
import com.syleno.vidplayer4k.videoplayer.jd9.Utils.SizeFormatter;
import com.syleno.vidplayer4k.videoplayer.adsconfig.AdManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of the folder that FolderActivity hands over (extras "path" and "name"), or
 * every video on shared storage when opened without them. When the network is available, a tap
 * and back go through an interstitial first and its listener opens the video or leaves.
 */
public class VideoActivity extends AppCompatActivity {

    private ListView listView;
    private RelativeLayout adContainer;
    /** Starts empty so it is non-null before LoadVideosTask replaces it. */
    private List<File> videos = new ArrayList<>();
    /** The tapped row, kept for the ad listeners that open it. */
    int selectedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.toolbar_title)).setText(name != null ? name : getString(R.string.all_videos));
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        listView = findViewById(R.id.listview);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (NetworkUtil.isNetworkAvailable()) {
                selectedVideo = position;
                showVideoInterstitialAd(true, false);
            } else {
                openVideo(position);
            }
        });
        adContainer = findViewById(R.id.adView);
        new LoadVideosTask(getIntent().getStringExtra("path")).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (NetworkUtil.isNetworkAvailable()) {
                loadBannerAd(true, false, false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // onResume adds a new banner, so the container does not gather duplicates.
            adContainer.removeAllViews();
        } catch (Exception ignored) {
        }
    }

    /** Leaving is handed to the back interstitial's listener; offline, as if no ad could show. */
    @Override
    public void onBackPressed() {
        if (NetworkUtil.isNetworkAvailable()) {
            showBackInterstitialAd(true, false);
        } else {
            new VideoActivityAdListener(this).adNotDisplayed(null);
        }
    }

    /** Plays the listed videos in the player, starting at index. */
    final void openVideo(int index) {
        ArrayList<String> paths = new ArrayList<>();
        for (File video : videos) {
            paths.add(video.getAbsolutePath());
        }
        Intent intent = new Intent(getApplicationContext(), VideoPlayActivity.class);
        intent.putStringArrayListExtra(VideoPlayActivity.EXTRA_VIDEOS, paths);
        intent.putExtra(VideoPlayActivity.EXTRA_POSITION, index);
        startActivity(intent);
    }

    /**
     * Tap interstitial: AdMob when useAdMob, otherwise StartApp; both listeners open selectedVideo.
     * The second flag picks nothing here: the AdMob listener's fallback passes (false, false).
     */
    public void showVideoInterstitialAd(boolean useAdMob, boolean fallback) {
        if (useAdMob) {
            AdManager.showAdMobInterstitial(new VideoAdMobCloseListener(this));
        } else {
            AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new VideoStartAppListener(this));
        }
    }

    /**
     * Banner slot: the first true flag picks Facebook, AdMob or StartApp; each failing listener
     * asks for the next one.
     */
    final void loadBannerAd(boolean useFacebook, boolean useAdMob, boolean useStartApp) {
        try {
            if (useFacebook) {
                adContainer.addView(AdManager.createFacebookBanner(getApplicationContext(), new VideoFbAdListener(this)));
            } else if (useAdMob) {
                adContainer.addView(AdManager.loadAdMobLargeBanner(getApplicationContext(), new VideoAdMobListener(this)));
            } else if (useStartApp) {
                adContainer.addView(AdManager.createStartAppBanner(this));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Back interstitial: Facebook when useFacebook and it is loaded, otherwise StartApp; both
     * listeners leave. The second flag picks nothing here: the Facebook listener's fallback passes
     * (false, true) and so reaches StartApp.
     */
    public void showBackInterstitialAd(boolean useFacebook, boolean fallback) {
        if (useFacebook && AdManager.facebookInterstitial != null && AdManager.facebookInterstitial.isAdLoaded()) {
            AdManager.showFacebookInterstitial(new VideoFbInterstitialListener(this));
        } else {
            AdManager.showStartAppAd(this, StartAppAd.AdMode.AUTOMATIC, new VideoActivityAdListener(this));
        }
    }

    /** Scans off the main thread; folderPath null lists every video on shared storage. */
    private class LoadVideosTask extends AsyncTask<Void, Void, List<File>> {
        private final String folderPath;

        LoadVideosTask(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        protected List<File> doInBackground(Void... voids) {
            return new FolderLoader(VideoActivity.this).listVideos(folderPath);
        }

        @Override
        protected void onPostExecute(List<File> result) {
            videos = result;
            listView.setAdapter(new VideoAdapter(result));
        }
    }

    /** Rows: the file name and its size. */
    private class VideoAdapter extends ArrayAdapter<File> {
        VideoAdapter(List<File> videos) {
            super(VideoActivity.this, 0, videos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.row_video, parent, false);
            File video = getItem(position);
            ((TextView) row.findViewById(R.id.video_name)).setText(video.getName());
            ((TextView) row.findViewById(R.id.video_size)).setText(SizeFormatter.format(video.length(), false));
            return row;
        }
    }
}
