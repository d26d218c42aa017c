package com.ak.jhg.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the goods screens' tests. */
public abstract class GoodsAppTest extends AppTest {

    /** The titles of the goods rows the list shows, in order. */
    protected static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.txt_product_name)).getText().toString());
        }
        return titles;
    }

    /** Waits until the screen's progress dialog is gone: its request has been answered. */
    protected static void waitForAnswer(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the answer", () -> {
            DialogFragment progress = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("progress");
            return progress == null || progress.getDialog() == null || !progress.getDialog().isShowing();
        });
    }

    /** A good as the stand-in answers its detail (as GoodsEntity JSON). */
    protected String goodJson(String id) throws Exception {
        String mall = id.startsWith("tb") ? "tb" : id.startsWith("jd") ? "jd" : "pdd";
        return post("", "cps/" + mall + "/getCommodityInfo", "commodityId", id).toString();
    }
}
