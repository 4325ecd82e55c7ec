/*
 * Renders YoutubeDataModel items in RecyclerView rows inflated from youtube_post_layout and
 * reports taps to a ListItemClickListner. The adapter keeps the list it is given by reference, not
 * a copy, and reads it for the count, binding and clicks. Each holder registers itself as its
 * row's click listener and looks up the tapped model by adapter position.
 */
package app.livechat.girlslivechat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.livechat.girlslivechat.R;
import app.livechat.girlslivechat.models.YoutubeDataModel;

import com.bumptech.glide.Glide;

import java.util.List;

public class VideoPostAdapter extends RecyclerView.Adapter<VideoPostAdapter.YoutubePostHolder> {

    private List<YoutubeDataModel> dataSet;
    private Context context;
    private final ListItemClickListner mOnClickListner;

    public VideoPostAdapter(List<YoutubeDataModel> dataSet, Context context,ListItemClickListner mOnClickListner) {
        this.dataSet = dataSet;
        this.context = context;
        this.mOnClickListner=mOnClickListner;
    }

    @NonNull
    @Override
    public YoutubePostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.youtube_post_layout, parent, false);
        return new YoutubePostHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YoutubePostHolder holder, int position) {
          holder.bind(dataSet.get(position));
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    /**
     * Implemented by the hosting screen, which receives the model of the tapped row.
     */
    public interface ListItemClickListner{
        void onListItemClick(YoutubeDataModel youtubeDataModel);
    }

    public class YoutubePostHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvTitle,tvDescrip,tvDate;
        ImageView imgThumb;

        public YoutubePostHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvVTitle);
            tvDescrip =  itemView.findViewById(R.id.tvVDescrip);
            tvDate =  itemView.findViewById(R.id.tvVDate);
            imgThumb =  itemView.findViewById(R.id.tvVThumb);
            // The holder itself handles taps on the whole row, so a holder reused for another
            // position still reports the right item through getAdapterPosition.
            itemView.setOnClickListener(this);
        }

        void bind(YoutubeDataModel youtubeDataModel){

            tvTitle.setText(youtubeDataModel.getTitle());
            // Descriptions over 140 characters are cut to their first 140 plus "...". A
            // 200-character text shows 143 characters; one of exactly 140 is shown whole.
            if(youtubeDataModel.getDescription().length()>140){
                String subDes=youtubeDataModel.getDescription().substring(0,140)+"...";
                tvDescrip.setText(subDes);
            }else {
                tvDescrip.setText(youtubeDataModel.getDescription());
            }

            tvDate.setText(youtubeDataModel.getPublishedAt());

            // Glide loads the thumbnail URL asynchronously into the recycled image view. It uses
            // the adapter's context, not the parent's.
            Glide.with(context).load(youtubeDataModel.getThumbnail()).into(imgThumb);

        }

        @Override
        public void onClick(View v) {
            // This is the row's current position in the adapter, used to index the same dataSet
            // the adapter binds from.
            int clickedPosition=getAdapterPosition();
            YoutubeDataModel youtubeDataModel=dataSet.get(clickedPosition);
            mOnClickListner.onListItemClick(youtubeDataModel);
        }
    }
}
