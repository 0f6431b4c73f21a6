package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velroria.sxsmk.app.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MainActivity's three tabs (JOBS A5, C1, D1, F1). */
public class MainTabsTest extends AppTestBase {

    @Test
    public void homeTabShowsTheSignedInUserAndTheServerContent() {
        consented();
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_function);
        TextView status = main.findViewById(R.id.tv_status);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                && "您已完成实名认证".equals(status.getText().toString()));
        TextView name = main.findViewById(R.id.tv_name);
        assertTrue(name.getText().toString(), name.getText().toString().contains("张三"));
    }
}
