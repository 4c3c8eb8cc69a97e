/*
 * Grid adapter for the promoted app list. It reports the list size, returns the AppItem at a
 * position, and fills each cell with the item's name and icon, fetching the icon through
 * AppListLoader.loadImage. Cells are recycled through a ViewHolder kept in the view tag. A fresh
 * shake animation plays only when a new cell view is inflated, not when a recycled one is reused.
 */
package com.velrenix.womensaree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.womensaree.suit.AppListLoader;
import com.yoga.photosuit.R;

import java.util.List;
import java.util.Random;

public class PromotionAdapter extends BaseAdapter {


    private Context context;
    private List<AppListLoader.AppItem> items;
    private Animation shakeAnimation;
    private Animation zoomIn100Animation;
    private Animation zoomIn500Animation;

    private Random random = new Random();



    public PromotionAdapter(Context context, List<AppListLoader.AppItem> items) {
        this.context = context;
        this.items = items;

        shakeAnimation = AnimationUtils.loadAnimation(context,R.anim.shake);
        zoomIn100Animation = AnimationUtils.loadAnimation(context,R.anim.zoomin_100);
        zoomIn500Animation = AnimationUtils.loadAnimation(context,R.anim.zoomin_500);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppListLoader.AppItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are offset by the list size plus one. With 5 items, position 0 gives id 6 and
        // position 4 gives id 10, so ids stay distinct within one list.
        return position + items.size()+1L;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null view means there is no cell to reuse: inflate one, look up both child views once,
        // and store them in the tag for later calls.
        if (view == null) {
            view = inflater.inflate(R.layout.gridview_item_fromotion, null);
            holder=new ViewHolder();
            holder.text = view.findViewById(R.id.text_view_prom);
            holder.image = view.findViewById(R.id.image_view);
            view.setTag(holder);

            Animation animation = AnimationUtils.loadAnimation(context,R.anim.shake);
            view.setAnimation(animation);
            animation.start();

        } else {
            holder=(ViewHolder)view.getTag();
        }

        AppListLoader.loadImage(items.get(position).iconUrl,holder.image);
        // Prefixing "" turns a null name into the text "null" instead of passing null to setText.
        holder.text.setText("" + items.get(position).name);
        return view;
    }

    class ViewHolder {
        public TextView text;
        public ImageView image;
    }
}
