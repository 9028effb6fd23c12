package com.galtafen.MyCreation;

import app.creation.CreationAdapter;

import java.util.ArrayList;

/**
 * Delete listener CreationActivity sets on its adapter. CreationAdapter's holder reads the list,
 * the adapter and the activity from these fields when a row's delete button is pressed.
 */
public class CreationActivity$DeleteCallback implements CreationAdapter.DeleteListener {
    public final ArrayList<String> val$a;
    public final CreationAdapter val$b;
    public final CreationActivity this$0;

    public CreationActivity$DeleteCallback(ArrayList<String> val$a, CreationAdapter val$b, CreationActivity this$0) {
        this.val$a = val$a;
        this.val$b = val$b;
        this.this$0 = this$0;
    }
}
