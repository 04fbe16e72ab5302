/*
 * Lists the provinces passed in the launching intent. When one is tapped, it posts that Province
 * on the default EventBus and finishes, handing the choice to whichever subscriber is registered.
 * callMe is the matching launcher and writes the list under the same key that initAllMembersView
 * reads.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.Province;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * show provinces
 */

public class ProvinceActivity extends BaseActivity {

  @BindView(R.id.list)
  ListView list;

  @Override
  public int getContentViewId() {
    return R.layout.province_layout;
  }

  @Override
  protected void initAllMembersView(Bundle savedInstanceState) {
    ArrayList<Province> data = getIntent().getParcelableArrayListExtra("KEY_PROVINCE_LIST");
    // With no list extra the screen stays empty and no click listener is set.
    if (data != null) {
      final List<Province> provinces = getIntent().getParcelableArrayListExtra("KEY_PROVINCE_LIST");
      // ArrayAdapter shows each Province as the text of its toString().
      ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, provinces);
      list.setAdapter(adapter);
      list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // position indexes provinces directly, since the adapter shows that same list in the
          // same order.
          EventBus.getDefault().post(provinces.get(position));
          finish();
        }
      });
    }
  }

  public static void callMe(Context c, ArrayList<Province> data) {
    Intent intent = new Intent(c, ProvinceActivity.class);
    intent.putParcelableArrayListExtra("KEY_PROVINCE_LIST", data);
    c.startActivity(intent);
  }
}
