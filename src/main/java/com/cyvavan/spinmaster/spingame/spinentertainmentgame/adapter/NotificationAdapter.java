/*
 * Fills rows from row_game_notifications with each NotificationItem's title, message and date, and
 * the message view accepts link taps. Dates go through this class's own formatDate, which builds
 * new formatters on every call, so no formatter state is shared between rows.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.NotificationItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private List<NotificationItem> items;
    Context context;

    /**
     * Keeps the caller's list by reference; the row count and each bind read it as it stands at
     * that moment.
     */
    public NotificationAdapter(Context context, List<NotificationItem> notifications) {
        this.items = notifications;
        this.context = context;
    }

    /**
     * Turns "yyyy-MM-dd" into "dd-MMM-yyyy", with a short month name from the default locale. Only
     * the leading date part of the input is parsed; other text is returned as it is.
     */
    public String formatDate(String date) {
        // The parser keeps SimpleDateFormat's default lenient mode, so an out-of-range part rolls
        // over: month 13 becomes the first month of the following year.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

        Date sd = null;
        try {
            sd = fmt.parse(date);
        } catch (ParseException e) {
            // The stack trace goes to standard error, and the row still shows the raw text.
            e.printStackTrace();
            return date;
        }

        SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MMM-yyyy");

        return fmtOut.format(sd);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItem notification = items.get(position);

        holder.messageText.setText("" + notification.getMessage());
        // Link movement lets the view handle taps on any clickable spans in the message text.
        holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.titleText.setText("" + notification.getTitle());
        // Dates that start with yyyy-MM-dd are formatted; others show as they came.
        holder.dateText.setText("" + formatDate(notification.getDate()));

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game_notifications, parent, false);

        return new NotificationViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Finds the three text views once per holder, so binds only set text.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView dateText;
        public TextView messageText;

        public NotificationViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            messageText = (TextView) view.findViewById(R.id.tv_message);
        }
    }
}
