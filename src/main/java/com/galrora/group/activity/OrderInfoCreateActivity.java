/*
 * Loads the logistics list for one group from the server and shows it as a tree in a ListView.
 * onCreate reads the group id from the intent, creates an empty bean list, builds the tree adapter
 * over it, and then posts the id. The success callback flattens the nested JSON into beans linked
 * by id and parent id, then hands the list back to the adapter and refreshes it. A progress dialog
 * covers the request, and the back view closes the screen.
 */
package com.galrora.group.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tree.Node;
import com.galrora.common.tree.TreeListViewAdapter;
import com.galrora.group.adapter.LogisticsTreeAdapter;
import com.galrora.group.bean.LogisticsTreeBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoCreateActivity extends BaseActivity implements View.OnClickListener {
    private ListView mTreeView;
    private Button mBtnDelete;
    private TreeListViewAdapter mAdapterLogistics;
    /**
     * Flat list holding the tree nodes. The same list is passed to the adapter when it is built
     * and again through setDatas after loading. Each bean's id equals its 1-based position in this
     * list.
     */
    private List<LogisticsTreeBean> mListLogistics;
    private String current_group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_orderinfo_create);
        current_group_id = getIntent().getStringExtra("current_group_Id");
        // Created before initView because the adapter is built over this list.
        mListLogistics = new ArrayList();
        // initView must run before initData, because the request callback uses mAdapterLogistics.
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mTreeView = (ListView) findViewById(R.id.mTreeView);
        try {
            // The adapter starts over the still-empty list. Any exception thrown here is only
            // printed, and the tree is left without an adapter.
            mAdapterLogistics = new LogisticsTreeAdapter<>(mTreeView, OrderInfoCreateActivity.this, mListLogistics,
                    10);
            mAdapterLogistics.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Only taps on leaf nodes, the lot rows, show a toast with the node name. Taps
                    // on other nodes do nothing here.
                    if (node.isLeaf()) {
                        Toast.makeText(getApplicationContext(), node.getName(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mTreeView.setAdapter(mAdapterLogistics);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initEvents() {
        findViewById(R.id.mBack).setOnClickListener(this);
        mBtnDelete = (Button) findViewById(R.id.mBtnDelete);
        // Only the label is set here. No click listener is attached to this button.
        mBtnDelete.setText(getString(R.string.wait_dealer_submit));
    }

    @Override
    protected void initData() {
        // Sends the group id as gid. The response arrives in the callbacks below.
        OkGo.post(Config.HOST + Config.PREFIX + "/Order/wuliudetail").params("gid", current_group_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("ard", "物流清单反馈：" + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            int code = jo.getInt("code");
                            // 2000 is the success code. Any other code shows the raw response text
                            // in a toast.
                            if (2000 == code) {
                                JSONArray data = jo.getJSONArray("data");
                                int rs = data.length();
                                for (int i = 0; i < rs; i++) {
                                    JSONObject obj = data.getJSONObject(i);
                                    String zhijiatype = obj.getString("zhijiatype");
                                    JSONArray daquans = obj.getJSONArray("zhijialist");
                                    // Builds a top-level node with id size+1 and parent 0, which
                                    // marks a root. For example, a first type with one model that
                                    // has two lots gives ids 1 (parent 0), 2 (parent 1), and 3 and
                                    // 4 (parent 2). The next type then starts at 5.
                                    mListLogistics.add(new LogisticsTreeBean(mListLogistics.size() + 1, 0, zhijiatype,
                                            "url", "属性", "型号", "null", "null", "time"));
                                    // The bean was just appended, so the list size now equals its
                                    // id, and that id becomes the parent for the next level.
                                    int p1 = mListLogistics.size();

                                    int ss = daquans.length();
                                    for (int j = 0; j < ss; j++) {
                                        JSONObject shuxing = daquans.getJSONObject(j);
                                        String shuxings = shuxing.getString("shuxing");
                                        String xinghaos = shuxing.getString("xinghao");
                                        JSONArray daquanlots = shuxing.getJSONArray("zhijias");
                                        int dl = daquanlots.length();
                                        // Builds a middle node for one attribute and model pair.
                                        // Its count field holds the number of lots as a string.
                                        mListLogistics.add(new LogisticsTreeBean(mListLogistics.size() + 1, p1,
                                                shuxings, "url", shuxings, xinghaos, "" + dl, "null", "time"));
                                        int p2 = mListLogistics.size();
                                        for (int k = 0; k < dl; k++) {
                                            JSONObject l = daquanlots.getJSONObject(k);
                                            String xinghao = l.getString("xinghao");
                                            String lot = l.getString("lot");
                                            String time = l.getString("youxiaotime");
                                            // Builds a leaf node for each lot, carrying the lot
                                            // number and validity time under the middle node p2.
                                            mListLogistics.add(new LogisticsTreeBean(mListLogistics.size() + 1,
                                                    p2, xinghao, "url", shuxings, xinghaos, "null", lot, time));
                                        }
                                    }
                                }
                                Log.e("ard", "物流清单集合：" + mListLogistics.toString());
                                // setDatas declares IllegalAccessException, which is why the
                                // second catch exists.
                                mAdapterLogistics.setDatas(mListLogistics);
                                mAdapterLogistics.notifyDataSetChanged();
                            } else {
                                Toast.makeText(OrderInfoCreateActivity.this, "物流清单错误：" + s, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            // A parse error or a missing key lands here. Beans added before the
                            // failure stay in mListLogistics, but the adapter is not refreshed.
                            e.printStackTrace();
                            Log.e("ard", "物流清单json异常：" + e.getMessage());
                            Toast.makeText(OrderInfoCreateActivity.this, "物流清单错误：" + e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            Log.e("ard", "物流清单树状图异常：" + e.getMessage());
                            Toast.makeText(OrderInfoCreateActivity.this, "物流清单错误：" + e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Handles network or HTTP failure. The message is logged and shown in a
                        // longer toast.
                        super.onError(call, response, e);
                        Log.e("ard", "物流清单错误：" + e.getMessage());
                        Toast.makeText(OrderInfoCreateActivity.this, "物流清单错误：" + e.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog shown here is dismissed in onAfter, which runs after both
                        // success and error.
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled. mBtnDelete never reaches this method because no listener
        // is set on it.
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;

        }
    }
}
