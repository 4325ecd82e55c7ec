/*
 * Shows the videos for the channel passed in the launching intent, with a banner ad and an
 * interstitial ad. onCreate reads the ChannelModel extra, builds the request URL from its key,
 * attaches an adapter over an empty list and starts RequestYoutubeApi to fetch playlist-item JSON
 * from the YouTube Data API. When the task finishes on the main thread, parseVideoListFromResponce
 * turns the JSON into YoutubeDataModel items, modelList is replaced and initList attaches a new
 * adapter. A null body shows the disconnected view, whose retry button starts a fresh task.
 * Tapping a row opens VideoPlayActivity with that row's model.
 */
package app.livechat.girlslivechat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.livechat.girlslivechat.adapters.VideoPostAdapter;
import app.livechat.girlslivechat.models.ChannelModel;
import app.livechat.girlslivechat.models.YoutubeDataModel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListActivity extends AppCompatActivity implements VideoPostAdapter.ListItemClickListner {

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    RecyclerView youtubePlayList;
    private ProgressBar dataLoadingIndicator;
    private LinearLayout linearDisconnected;
    private Button btnRetry;


    String channelId;
    private VideoPostAdapter postAdapter;
    private List<YoutubeDataModel> modelList;
    private static final String GOOGLE_YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
    private String PLAYLIST_GET_URL,CHANNEL_GET_URL;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list);


        mAdView = findViewById(R.id.adViewBannerPlaylist);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.show();

        youtubePlayList=findViewById(R.id.youtubePlaylistRc);
        dataLoadingIndicator=findViewById(R.id.loadingIndicator);
        linearDisconnected=findViewById(R.id.linDisconneted);
        btnRetry=findViewById(R.id.btn_retry);


        // The intent must carry a Serializable ChannelModel under "CHANNEL". Its name becomes the
        // action bar title and its key selects what is fetched.
        ChannelModel channelModel=(ChannelModel)getIntent().getSerializableExtra("CHANNEL");
        getSupportActionBar().setTitle(channelModel.getName());

        channelId=channelModel.getChannelKey();
        modelList=new ArrayList<>();

        // The channel key is sent as the playlistId, so this request lists up to 30 items of that
        // playlist. "%2C+" is an encoded comma and space joining the parts snippet and id.
        PLAYLIST_GET_URL="https://www.googleapis.com/youtube/v3/playlistItems?" +
                "part=snippet%2C+id&playlistId="+channelId+"&key="+GOOGLE_YOUTUBE_API_KEY+"&maxResults=30";

        CHANNEL_GET_URL="https://www.googleapis.com/youtube/v3/search?part=snippet" +
                "&order=date&channelId="+channelId+"&maxResults=40&key="+GOOGLE_YOUTUBE_API_KEY;

        // The adapter is attached before the request starts, so the RecyclerView shows the empty
        // list while loading.
        initList();
        new RequestYoutubeApi().execute();

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is hidden before each new attempt; onPostExecute shows it again if this
                // attempt also returns null.
                linearDisconnected.setVisibility(View.GONE);
                new RequestYoutubeApi().execute();
            }
        });

    }

    /**
     * Called by the adapter's row holder on a tap. putExtra accepts the model only because
     * YoutubeDataModel is Serializable or Parcelable.
     */
    @Override
    public void onListItemClick(YoutubeDataModel youtubeDataModel) {
        Intent intent=new Intent(this,VideoPlayActivity.class);
        intent.putExtra("clicked_video",youtubeDataModel);
        startActivity(intent);
        mInterstitialAd.show();
    }


    /**
     * Keeps only items whose snippet.resourceId.kind is "youtube#video". The videoId is left empty
     * if resourceId lacks it, the thumbnail if there is no high one. A response without "items"
     * gives an empty list.
     */
    private List<YoutubeDataModel> parseVideoListFromResponce(JSONObject response){

        // This local list shadows the field; onPostExecute assigns the returned list to the field.
        List<YoutubeDataModel> modelList=new ArrayList<>();

        if (response.has("items")){
            try {
                JSONArray videoArray=response.getJSONArray("items");

                for (int i=0;i<videoArray.length();i++){
                    JSONObject videoObject=videoArray.getJSONObject(i);
                    // getJSONObject throws if an item lacks "snippet", which jumps to the catch
                    // and ends the loop. Items already added are still returned: with five items
                    // where the third lacks a snippet, at most two come back.
                    JSONObject snippetObj=videoObject.getJSONObject("snippet");

                    // Items without a resourceId are skipped without any message.
                    if (snippetObj.has("resourceId")){
                        JSONObject resourceObj=snippetObj.getJSONObject("resourceId");
                        String videoId="";
                        if (resourceObj.has("videoId")){
                                 videoId=resourceObj.getString("videoId");
                        }
                        if (resourceObj.has("kind") && resourceObj.getString("kind").equals("youtube#video")){

                            YoutubeDataModel youtubeDataModel=new YoutubeDataModel();
                            // title, description, publishedAt and thumbnails are required here. A
                            // missing one throws and ends parsing the same way as a missing
                            // snippet.
                            String title=snippetObj.getString("title");
                            String description=snippetObj.getString("description");
                            String publish=snippetObj.getString("publishedAt");
                            JSONObject thumb=snippetObj.getJSONObject("thumbnails");
                            JSONObject qualityObj=thumb.optJSONObject("high");
                            String imgUrl=qualityObj!=null?qualityObj.getString("url"):"";



                            youtubeDataModel.setTitle(title);
                            youtubeDataModel.setDescription(description);
                            youtubeDataModel.setPublishedAt(publish);
                            youtubeDataModel.setThumbnail(imgUrl);
                            youtubeDataModel.setVideoId(videoId);

                            modelList.add(youtubeDataModel);
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                 Toast.makeText(PlayListActivity.this,e.getMessage(),Toast.LENGTH_LONG).show();
            }

        }
        return modelList;
    }


    /**
     * A new adapter is built around whatever list modelList holds now. onPostExecute replaces
     * modelList with a different list object, which the old adapter would not see, so this is
     * called again rather than notifying the old one.
     */
    private void initList(){
        youtubePlayList.setLayoutManager(new LinearLayoutManager(this));
        postAdapter=new VideoPostAdapter(modelList,PlayListActivity.this,this);
        youtubePlayList.setAdapter(postAdapter);
    }




    /**
     * Only the HTTP GET runs off the main thread; onPreExecute and onPostExecute run on it, so all
     * view changes and parsing happen there. An AsyncTask instance executes only once, which is
     * why retry creates a new one.
     */
    public class RequestYoutubeApi extends AsyncTask<Void,String,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoadingIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet getRequest= new HttpGet(PLAYLIST_GET_URL);
            // These headers let Google match an API key restricted to an Android app's package and
            // signing certificate.
            getRequest.setHeader("X-Android-Package", getPackageName());
            getRequest.setHeader("X-Android-Cert", "YOUR_SIGNING_CERT_SHA1");

            try {
                HttpResponse response = httpClient.execute(getRequest);

                // The body is returned whatever the HTTP status. An error reply still reaches
                // onPostExecute, and if it lacks "items" it parses to an empty list instead of
                // showing the retry view.
                return EntityUtils.toString(response.getEntity());
            } catch (Exception e) {
                e.printStackTrace();
                // null makes onPostExecute show the retry view
                return null;
            } finally {
                // This runs on both paths, after the body has already been read into a String.
                httpClient.getConnectionManager().shutdown();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dataLoadingIndicator.setVisibility(View.GONE);

            // Null comes only from the catch in doInBackground, meaning the request itself failed.
            if (response!=null) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    modelList = parseVideoListFromResponce(jsonResponse);
                    initList();

                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(PlayListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else {
                linearDisconnected.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onBackPressed() {
          mInterstitialAd.show();
          super.onBackPressed();
    }


}
