package app.livechat.girlslivechat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.livechat.girlslivechat.models.ChannelModel;

/**
 * The launcher. It opens PlayListActivity with the channel named in strings.xml and finishes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=new Intent(this,PlayListActivity.class);
        intent.putExtra("CHANNEL",new ChannelModel(getString(R.string.channel_name),getString(R.string.channel_key)));
        startActivity(intent);
        finish();
    }
}
