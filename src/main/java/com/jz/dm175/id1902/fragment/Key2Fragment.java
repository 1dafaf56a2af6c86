/*
 * Reuses the first page's grid and tap handling with four other categories, set in the constructor
 * before any view is built.
 */
package com.jz.dm175.id1902.fragment;

import com.jz.dm175.id1902.R;

/**
 * The second page of expense categories.
 */
public class Key2Fragment extends Key1Fragment {

    public Key2Fragment() {
        names = new String[]{"住房", "医疗", "教育", "通讯"};
        icons = new int[]{R.drawable.ic_house, R.drawable.ic_medical, R.drawable.ic_education, R.drawable.ic_phone};
    }
}
