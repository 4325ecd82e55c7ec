/*
 * Runs the app under Robolectric against a local YoutubeApiServer. One test follows the launcher
 * through the playlist screen to a tapped video, two check the playlist screen's empty and offline
 * states, and one checks the player screen on its own. Each test that needs data starts the server
 * itself, and stopServer stops it after every test, so the retry test can begin with no server and
 * start it partway through.
 */
package app.livechat.girlslivechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.livechat.girlslivechat.models.ChannelModel;
import app.livechat.girlslivechat.models.YoutubeDataModel;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import youtube.YoutubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final YoutubeApiServer server=new YoutubeApiServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherShowsChannelVideosAndTapOpensOne() throws Exception {
        server.start();
        MainActivity main=Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        // The intent that MainActivity started is given to a new PlayListActivity, so that
        // activity gets the same CHANNEL extra the launcher built.
        PlayListActivity playList=Robolectric.buildActivity(PlayListActivity.class,shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Live Chat",playList.getSupportActionBar().getTitle());

        RecyclerView list=playList.findViewById(R.id.youtubePlaylistRc);
        // The item that is not a youtube#video is left out; the private video without a high thumbnail stays.
        waitFor(() -> list.getChildCount()==3);
        View row=list.getChildAt(0),longRow=list.getChildAt(2);
        assertEquals("Evening live chat",text(row,R.id.tvVTitle));
        assertEquals("2026-11-02T18:00:00Z",text(row,R.id.tvVDate));
        assertEquals("Questions from the chat, answered live.",text(row,R.id.tvVDescrip));
        assertEquals("A long evening with guests from three countries, a quiz for the viewers, the answers to last week's"
                +" questions and a look at what comes next ...",text(longRow,R.id.tvVDescrip));
        // The thumbnail comes from the server's thumbnail route on another thread, so its drawable
        // is waited for separately, after the text has appeared.
        waitFor(() -> ((ImageView)row.findViewById(R.id.tvVThumb)).getDrawable()!=null);

        longRow.performClick();
        // The shadow records each started intent, so this returns the intent that the row click
        // should have sent to VideoPlayActivity, carrying the tapped row's model.
        Intent next=shadowOf(playList).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(),next.getComponent().getClassName());
        assertEquals("vLiveChat02",((YoutubeDataModel)next.getSerializableExtra("clicked_video")).getVideoId());
    }

    @Test
    public void unknownPlaylistLeavesListEmpty() throws Exception {
        server.start();
        PlayListActivity playList=openPlayList("PLunknown");
        // The server answers 404 for this id, and a hidden loading indicator marks the end of the
        // request; the list must then be empty and the disconnected panel must stay hidden.
        waitFor(() -> playList.findViewById(R.id.loadingIndicator).getVisibility()==View.GONE);
        assertEquals(0,((RecyclerView)playList.findViewById(R.id.youtubePlaylistRc)).getAdapter().getItemCount());
        assertEquals(View.GONE,playList.findViewById(R.id.linDisconneted).getVisibility());
    }

    @Test
    public void retryLoadsListOnceServerIsUp() throws Exception {
        // The server has not been started yet, so the request fails and the disconnected panel
        // must appear.
        PlayListActivity playList=openPlayList("PLlivechat");
        View disconnected=playList.findViewById(R.id.linDisconneted);
        waitFor(() -> disconnected.getVisibility()==View.VISIBLE);

        server.start();
        playList.findViewById(R.id.btn_retry).performClick();
        // The panel must hide as soon as the button is clicked, before the new request has
        // answered.
        assertEquals(View.GONE,disconnected.getVisibility());
        RecyclerView list=playList.findViewById(R.id.youtubePlaylistRc);
        // With the server up, the retry must fill the list with the same three videos as in the
        // first test.
        waitFor(() -> list.getAdapter().getItemCount()==3);
    }

    @Test
    public void videoPlayLoadsEmbedPage() {
        YoutubeDataModel video=new YoutubeDataModel();
        video.setTitle("Weekend special");
        video.setVideoId("vLiveChat02");
        // The activity is built straight from a hand-made model, so this test needs no server.
        Intent intent=new Intent(RuntimeEnvironment.getApplication(),VideoPlayActivity.class).putExtra("clicked_video",video);
        VideoPlayActivity play=Robolectric.buildActivity(VideoPlayActivity.class,intent).setup().get();

        assertEquals("Weekend special",play.getSupportActionBar().getTitle());
        WebView webView=play.findViewById(R.id.videoWebView);
        assertEquals("https://www.youtube.com/embed/vLiveChat02",shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    private PlayListActivity openPlayList(String playlistId) {
        Intent intent=new Intent(RuntimeEnvironment.getApplication(),PlayListActivity.class)
                .putExtra("CHANNEL",new ChannelModel("Live Chat",playlistId));
        return Robolectric.buildActivity(PlayListActivity.class,intent).setup().get();
    }

    private static String text(View row,int id) {
        return ((TextView)row.findViewById(id)).getText().toString();
    }

    /** The request and the thumbnail load run on other threads: this lets the main looper take their results. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds of 50 ms, about 10 seconds in all. Each round sleeps so
        // that the other threads can progress, then runs the main-looper tasks that fall due
        // within 50 ms.
        for (int i=0;i<200 && !condition.getAsBoolean();i++){
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more so that the test fails if it never became true within
        // the limit.
        assertTrue(condition.getAsBoolean());
    }
}
