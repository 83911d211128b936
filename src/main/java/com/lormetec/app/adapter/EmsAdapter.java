/*
 * Renders tracking events as a vertical timeline, newest first. The list is read in reverse, so
 * row position p shows element size-1-p and the last entry of the list appears at the top. The top
 * row gets green text, a green dot and a connecting line that starts 20 px down; every other row
 * is gray with a line spanning the full row height. An optional listener receives the clicked
 * row's display position.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.HttpModel.TrackInfo;

import java.util.List;

public class EmsAdapter extends RecyclerView.Adapter<EmsAdapter.MyViewHolder> {
    private Context mContext;
    private List<TrackInfo.TrackBean.TrackerBean> arrTrack;
    private OnItemClickLitener mOnItemClickLitener;

    public EmsAdapter(Context context, List<TrackInfo.TrackBean.TrackerBean> tracks) {
        super();
        mContext = context;
        arrTrack = tracks;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ems, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Callback for row clicks; the position is the display position, which is reversed relative to
     * the track list.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // With 4 entries, position 0 shows index 3 and position 3 shows index 0.
        holder.tvTime.setText(arrTrack.get(arrTrack.size() - 1 - position).getAcceptTime());
        holder.tvStatus.setText(arrTrack.get(arrTrack.size() - 1 - position).getAcceptStation());
        if (position == 0) {
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.main_font_green));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.main_font_green));
            holder.circle.setImageResource(R.drawable.circle_green);
            // The line is 1 px wide, fills the row height and is centered; the 20 px top margin
            // starts it below the top edge on the top row only.
            FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLp.gravity = Gravity.CENTER_HORIZONTAL;
            frameLp.topMargin = 20;
            holder.line.setLayoutParams(frameLp);
        } else {
            holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.black_s));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_s));
            holder.circle.setImageResource(R.drawable.circle_gray);
            FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(1, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLp.gravity = Gravity.CENTER_HORIZONTAL;
            holder.line.setLayoutParams(frameLp);
        }
        // A listener set after a row was bound reaches that row only when it is bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects where the row is now; the
                    // track element is at arrTrack.size() - 1 - pos.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrTrack.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvStatus;
        ImageView circle;
        ImageView line;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.ems_time);
            tvStatus = (TextView) itemView.findViewById(R.id.ems_status);
            circle = (ImageView) itemView.findViewById(R.id.circle);
            line = (ImageView) itemView.findViewById(R.id.line);
        }
    }
}
