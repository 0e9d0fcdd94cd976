package com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.HistoryItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows support history as chat rows. The left side is the user's message with its date. The right
 * side is the reply, whose text and colour depend on status.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    private List<HistoryItem> historyItems;
    Context context;

    public HistoryAdapter(Context context, List<HistoryItem> historyItems) {
        this.historyItems = historyItems;
        this.context = context;
    }

    /**
     * Converts "yyyy-MM-dd" into "dd-MMM-yyyy", with the month as a short name in the default
     * locale. Parsing reads only the leading date, so any text after it is ignored; text that does
     * not start with a date is returned as it is.
     */
    public String formatDate(String date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

        Date sd = null;
        try {
            sd = fmt.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }

        SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MMM-yyyy");

        return fmtOut.format(sd);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryItem historyItem = historyItems.get(position);


        // Empty dates are not formatted, and the date view for that row is cleared.
        if (!historyItem.getLeftDate().equalsIgnoreCase("")) {
            holder.leftDateText.setText("" + formatDate(historyItem.getLeftDate()));
        } else {
            holder.leftDateText.setText("");
        }
        if (!historyItem.getRightDate().equalsIgnoreCase("")) {
            holder.rightDateText.setText("" + formatDate(historyItem.getRightDate()));
        } else {
            holder.rightDateText.setText("");
        }
        holder.leftChatText.setText("" + historyItem.getLeftChat());


        // Status "1" shows the reply in black with clickable link spans. "0" shows a blue pending
        // note and "2" a red rejected note. Any other status leaves the reply view unchanged.
        if (historyItem.getStatus().equalsIgnoreCase("1")) {
            holder.rightChatText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.rightChatText.setText("" + historyItem.getRightChat());
            holder.rightChatText.setTextColor(Color.BLACK);
        } else if (historyItem.getStatus().equalsIgnoreCase("0")) {
            holder.rightChatText.setText("Pending........");
            holder.rightChatText.setTextColor(Color.parseColor("#083ba1"));
        } else if (historyItem.getStatus().equalsIgnoreCase("2")) {
            holder.rightChatText.setText("Rejected...");
            holder.rightChatText.setTextColor(Color.parseColor("#d61d04"));
        }

    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_game_chat_help, parent, false);

        return new HistoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView leftDateText;
        public TextView leftChatText;
        public TextView rightDateText;
        public TextView rightChatText;

        public HistoryViewHolder(View view) {
            super(view);
            leftDateText = (TextView) view.findViewById(R.id.tv_left_date);
            leftChatText = (TextView) view.findViewById(R.id.tv_left_chat);
            rightDateText = (TextView) view.findViewById(R.id.tv_right_date);
            rightChatText = (TextView) view.findViewById(R.id.tv_right_chat);
        }
    }
}
