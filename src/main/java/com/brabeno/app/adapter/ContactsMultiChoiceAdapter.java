package com.brabeno.app.adapter;

public class ContactsMultiChoiceAdapter extends android.widget.BaseAdapter {
}
