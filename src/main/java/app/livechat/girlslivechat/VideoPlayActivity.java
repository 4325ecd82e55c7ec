/*
 * Shows one video: it reads the YoutubeDataModel from the intent, uses its title as the action bar
 * title and loads YouTube's embed page for its video id into the WebView.
 */
package app.livechat.girlslivechat;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.livechat.girlslivechat.models.YoutubeDataModel;

/**
 * Plays the video passed in as the "clicked_video" extra in a WebView, on YouTube's embed page.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        YoutubeDataModel youtubeDataModel=(YoutubeDataModel)getIntent().getSerializableExtra("clicked_video");
        getSupportActionBar().setTitle(youtubeDataModel.getTitle());

        WebView videoWebView=findViewById(R.id.videoWebView);
        // JavaScript is turned on before the page is loaded, because the embed player runs on
        // script.
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.loadUrl("https://www.youtube.com/embed/"+youtubeDataModel.getVideoId());
    }
}
