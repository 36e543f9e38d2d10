// Stands in for the SearchBox library's search layout: a search field, hot words and history, reporting to its callback.
package com.tangguna.searchbox.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tangguna.searchbox.library.callback.onSearchCallBackListener;
import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends LinearLayout {
    private final ArrayList<String> history = new ArrayList<>();
    private final LinearLayout historyList;
    private final LinearLayout hotList;
    private final EditText field;
    private onSearchCallBackListener listener;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> listener.Back());
        field = new EditText(context);
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((v, actionId, event) -> { search(field.getText().toString()); return true; });
        Button go = new Button(context);
        go.setText("搜索");
        go.setOnClickListener(v -> search(field.getText().toString()));
        bar.addView(back);
        bar.addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(go);
        addView(bar);
        hotList = section("热门搜索");
        historyList = section("历史搜索");
        Button clear = new Button(context);
        clear.setText("清空历史");
        clear.setOnClickListener(v -> { history.clear(); historyList.removeAllViews(); listener.ClearOldData(); });
        addView(clear);
    }

    /** styleId picks the tags' look in the library; the stand-in shows every style alike. */
    public void initData(List<String> oldDatas, List<String> hotDatas, onSearchCallBackListener listener, int styleId) {
        this.listener = listener;
        history.clear();
        if (oldDatas != null) history.addAll(oldDatas);
        fill(hotList, hotDatas);
        fill(historyList, history);
    }

    private LinearLayout section(String title) {
        TextView label = new TextView(getContext());
        label.setText(title);
        addView(label);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        addView(list);
        return list;
    }

    private void fill(LinearLayout list, List<String> words) {
        list.removeAllViews();
        if (words == null) return;
        for (String word : words) {
            TextView tag = new TextView(getContext());
            tag.setText(word);
            tag.setPadding(0, 12, 0, 12);
            tag.setOnClickListener(v -> search(word));
            list.addView(tag);
        }
    }

    private void search(String text) {
        String key = text.trim();
        if (key.isEmpty()) return;
        history.remove(key);
        history.add(0, key);
        fill(historyList, history);
        listener.SaveOldData(history);
        listener.Search(key);
    }
}
