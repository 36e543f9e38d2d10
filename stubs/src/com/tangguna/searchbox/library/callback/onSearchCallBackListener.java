// Stands in for the SearchBox library's callback of its search layout.
package com.tangguna.searchbox.library.callback;

import java.util.ArrayList;

public interface onSearchCallBackListener {
    void Search(String str);

    void Back();

    void ClearOldData();

    void SaveOldData(ArrayList<String> AlloldDataList);
}
