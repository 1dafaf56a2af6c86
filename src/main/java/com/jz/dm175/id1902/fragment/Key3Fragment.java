/*
 * Reuses the first page's grid and tap handling, replacing both arrays in the constructor with the
 * third page's four categories.
 */
package com.jz.dm175.id1902.fragment;

import com.jz.dm175.id1902.R;

/**
 * The third page of expense categories.
 */
public class Key3Fragment extends Key1Fragment {

    public Key3Fragment() {
        names = new String[]{"服饰", "旅行", "礼物", "其他"};
        icons = new int[]{R.drawable.ic_clothes, R.drawable.ic_travel, R.drawable.ic_gift, R.drawable.ic_other};
    }
}
