// Small working replacement for EaseUI's EaseContactList, written from this app's callers.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts in the given order: avatar and nick, with the initial letter as a section
 * title above the first contact of each letter. List positions are indexes into that list.
 */
public class EaseContactList extends FrameLayout {

    private final ListView mListView;
    private final List<EaseUser> mUsers = new ArrayList<>();

    public EaseContactList(Context context) {
        this(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        // Only a ListView is added here, so there is no letter index bar. EaseUI's own
        // EaseContactList also places an EaseSidebar beside the list for jumping to a letter.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(List<EaseUser> users) {
        mUsers.clear();
        mUsers.addAll(users);
        mListView.setAdapter(new ContactAdapter());
    }

    public ListView getListView() {
        return mListView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public Object getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                Context context = parent.getContext();
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                TextView letter = new TextView(context);
                letter.setPadding(dp(12), dp(2), 0, dp(2));
                letter.setBackgroundColor(0xFFEEEEEE);
                row.addView(letter);
                LinearLayout line = new LinearLayout(context);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setPadding(dp(12), dp(8), dp(12), dp(8));
                line.addView(new ImageView(context), new LinearLayout.LayoutParams(dp(40), dp(40)));
                TextView nick = new TextView(context);
                nick.setPadding(dp(12), 0, 0, 0);
                line.addView(nick);
                row.addView(line);
            }
            EaseUser user = mUsers.get(position);
            String initial = user.getInitialLetter();
            boolean first = position == 0 || initial == null
                    || !initial.equals(mUsers.get(position - 1).getInitialLetter());
            TextView letter = (TextView) row.getChildAt(0);
            letter.setText(initial);
            letter.setVisibility(first && initial != null ? VISIBLE : GONE);
            LinearLayout line = (LinearLayout) row.getChildAt(1);
            Glide.with(getContext()).load(user.getAvatar()).into((ImageView) line.getChildAt(0));
            ((TextView) line.getChildAt(1)).setText(user.getNick());
            return row;
        }
    }
}
