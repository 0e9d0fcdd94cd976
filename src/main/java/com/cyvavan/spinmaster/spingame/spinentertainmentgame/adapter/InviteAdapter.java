/*
 * Binds a list of InviteItem entries to RecyclerView rows built from row_game_my_invites, each
 * showing a name, a formatted date and a round profile picture. The picture comes from the item's
 * image URL through ImageLoader with a circle transform, or from the default profile drawable when
 * no usable URL exists. The item's status then picks the picture's border colour, so the same
 * holder view carries both the image and the status cue.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.InviteItem;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.imageloader.ImageLoader;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.AppUtils;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.CircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteViewHolder> {
    private List<InviteItem> items;
    Context context;

    /**
     * Stores the caller's list by reference; getItemCount and each bind read it at call time.
     */
    public InviteAdapter(Context context, List<InviteItem> invites) {
        this.items = invites;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        InviteItem invite = items.get(position);

        holder.nameText.setText(invite.getName());
        // The date value is passed through formatDate before display.
        holder.dateText.setText("" + AppUtils.formatDate(invite.getDate()));

        // The image loads only when the URL is non-null, non-empty and not the literal text
        // "null". Otherwise the view shows the default profile image.
        if (!(invite.getImageUrl() == null || invite.getImageUrl().isEmpty() || invite.getImageUrl().equals("null") || invite.getImageUrl().equalsIgnoreCase(""))) {
            // The default profile drawable also serves as the placeholder while the remote image
            // loads.
            ImageLoader.with(context).load("" + invite.getImageUrl())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.game_default_profile)
                    .into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.drawable.game_default_profile);
        }

        // Null is tested first, so isEmpty and equals never run on a null status. A null, empty or
        // "null" status sets no border colour, so a recycled row keeps the colour from its
        // previous binding.
        if (!(invite.getStatus() == null || invite.getStatus().isEmpty() || invite.getStatus().equals("null"))) {
            if (invite.getStatus().equalsIgnoreCase("0")) {
                holder.profileImage.setBorderColor(Color.parseColor("#083ba1"));
            } else if (invite.getStatus().equalsIgnoreCase("1")) {
                holder.profileImage.setBorderColor(Color.parseColor("#00a651"));
            } else {
                // Every other non-empty status lands here, so a value such as "5" gets the same
                // red border as any unlisted code.
                holder.profileImage.setBorderColor(Color.parseColor("#d61d04"));
            }
        }
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game_my_invites, parent, false);

        return new InviteViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class InviteViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView dateText;
        CircleImageView profileImage;

        public InviteViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_user);
            dateText = (TextView) view.findViewById(R.id.tv_from_date);
            profileImage = (CircleImageView) view.findViewById(R.id.iv_profile);
        }
    }
}
