/*
 * Shows up to five photo thumbnails from a list of path strings, loading each with Glide. A path
 * starting with "android" is an add slot: it has no delete icon, and tapping the photo reports
 * add(position). Any other path is an http(s) URL or a local file: it shows a delete icon that
 * reports delete(position). setData swaps the list and redraws every row.
 */
package com.bramenix.shellmall.aftersale.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bramenix.shellmall.R;

import java.io.File;
import java.util.List;

public class PhotoUploadAdapter extends RecyclerView.Adapter<PhotoUploadAdapter.PhotoUploadViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<String> mPaths;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public PhotoUploadAdapter(List<String> paths, Context context) {
        mPaths = paths;
        mContext = context;
    }

    @Override
    public PhotoUploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_wrap, null);
        PhotoUploadViewHolder photoUploadViewHolder = new PhotoUploadViewHolder(view);

        return photoUploadViewHolder;
    }

    @Override
    public void onBindViewHolder(PhotoUploadViewHolder holder, final int position) {

        final String path = mPaths.get(position);
        Uri uri;
        // Only the prefix "android" marks the add slot. The string is parsed as a URI as it
        // stands.
        if (path.startsWith("android")) {
            uri = Uri.parse(path);
            holder.delete.setVisibility(View.GONE);
            // Setting clickability in both branches matters because holders are recycled. Setting
            // a listener makes the photo clickable, so the add branch also enables it.
            holder.photo.setClickable(true);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null) {
                        // position is captured when the row is bound, which stays correct because
                        // setData rebinds all rows.
                        mOnItemClickListener.add(view, position);
                    }
                }
            });
        } else {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                uri = Uri.parse(path);
            } else {
                uri = Uri.fromFile(new File(path));
            }
            holder.delete.setVisibility(View.VISIBLE);
            // The add listener from a recycled holder stays attached to the photo. Turning
            // clickable off is what stops it from firing on a real photo.
            holder.photo.setClickable(false);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener!=null) {
                        mOnItemClickListener.delete(view, position);
                    }
                }
            });
        }

        Glide.with(mContext).load(uri)
                .into(holder.photo);

    }

    @Override
    public int getItemCount() {
        if (mPaths != null) {
            // At most five rows are shown. Example: six paths show only the first five, so a sixth
            // entry is never bound.
            return mPaths.size() > 5 ? 5 : mPaths.size();
        } else {
            return 0;
        }
    }

    /**
     * Swaps the list reference (it may be null) and rebinds every row.
     */
    public void setData(List<String> path) {
        this.mPaths = path;
        notifyDataSetChanged();
    }

    public static class PhotoUploadViewHolder extends RecyclerView.ViewHolder {

        public ImageView photo;
        public ImageView delete;


        public PhotoUploadViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(com.rentador.shellmall.R.id.iv_photo);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks get the tapped view and the adapter position of its row.
     */
    public interface OnItemClickListener{
        void add(View view,int position);
        void delete(View view,int position);
    }
}
