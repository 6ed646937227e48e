/*
 * Loads the people who can join a group from the server and shows them in a list split into
 * sections. Each section is headed by the upper-case first letter of a name, using the pinyin
 * initial when that letter is a Chinese character. Tapping a row, or typing a member's exact name
 * into the autocomplete box, toggles that member's selection. Confirming joins the selected
 * members' hxid values with commas, posts them, and on success finishes with result code 2101. The
 * activity and its adapter share the mGroups list object. Each successful load rebuilds that list,
 * the search suggestions and the selection from scratch, and a load runs in onCreate and again in
 * every onResume.
 */
package com.galrora.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galrora.R;
import com.galrora.common.Config;
import com.galrora.common.activity.BaseActivity;
import com.galrora.common.tools.GlideCircleTransform;
import com.galrora.common.tools.SharedPrefUtil;
import com.galrora.common.tools.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import lib.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import lib.groupedadapter.holder.BaseViewHolder;

import net.sourceforge.pinyin4j.PinyinHelper;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加新成员界面
 *
 */

public class GroupNewMemberListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the "groupId" extra. The load request sends it under the key "hxid" and the
     * submit request under "gid".
     */
    private String groupId;
    //筛选：科室id或医院id，成员类别
    private String code;
    /**
     * Passed to the load request as the "status" parameter without change; it stays null when the
     * intent lacks the extra.
     */
    private String status;
    //控件
    private AutoCompleteTextView search;
    private TextView tvCount;
    private TextView cancel;
    private TextView ok;
    private RecyclerView recyclerview;
    //数据
    private List<GroupMemberBean> mGroups;
    private GroupedListAdapter mAdapter;
    /**
     * Holds one suggestion per loaded name and is cleared and refilled on each successful load.
     */
    private ArrayAdapter<String> mAdapterSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_get_new_member);
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            code = intent.getStringExtra("code");
            status = intent.getStringExtra("status");
        }
        // The list and adapter must exist before initView attaches the adapter to the RecyclerView
        // and before initEvents registers the click listener on it.
        mGroups = new ArrayList<>();
        mAdapter = new GroupedListAdapter(this, mGroups);
        initView();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        search = (AutoCompleteTextView) findViewById(R.id.search);
        mAdapterSearch = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1);
        search.setThreshold(1);//设置输入一个字符 就会出现下拉提示
        search.setAdapter(mAdapterSearch);
        tvCount = (TextView) findViewById(R.id.count);
        // The title shows no count until a load returns at least one member.
        tvCount.setText("新成员列表");
        cancel = (TextView) findViewById(R.id.cancel);
        ok = (TextView) findViewById(R.id.ok);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        //添加新成员 条目选中响应
        mAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter groupedAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // getDatas returns the shared mGroups, so the group and child indices the adapter
                // reports index straight into it.
                List<GroupMemberBean> datas = mAdapter.getDatas();
                ChildMemberBean b = datas.get(groupPosition).getChildren().get(childPosition);
                // A second tap on the same row removes it from the selection again.
                mAdapter.addOrRemoveSelects(b);
            }
        });
        //搜索--自动补齐
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("ard", "引导文本：" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("ard", "自动补齐：" + s.toString());
                List<GroupMemberBean> datas = mAdapter.getDatas();
                //1.遍历 数据源
                for (int i = 0; i < datas.size(); i++) {
                    GroupMemberBean b = datas.get(i);
                    List<ChildMemberBean> cs = b.getChildren();
                    //2.遍历原子 元素
                    for (int j = 0; j < cs.size(); j++) {
                        ChildMemberBean cb = cs.get(j);
                        if (s.toString().equals(cb.getName())) {
                            mAdapter.addOrRemoveSelects(cb);
                            //3.滚动到所选成员所处的位置
                            recyclerview.scrollToPosition(mAdapter.getPositionForChild(i, j));
                            // setText re-enters this watcher with the empty text before the return
                            // below is reached.
                            search.setText("");
                            Toast.makeText(GroupNewMemberListActivity.this, "查找结束", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only cancel and ok register this activity as their click listener.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including straight after onCreate. Each
        // successful reload drops the current selection.
        initData();
    }

    @Override
    protected void initData() {
        HttpParams params = new HttpParams();
        PostRequest postRequest = OkGo.post(Config.HOST + Config.PREFIX + "/Group/getNewMemberList");
        params.put("apptype", "android");
        params.put("uid", SharedPrefUtil.getUserID());
        // The group id travels under the key "hxid" in this request.
        params.put("hxid", groupId);
        params.put("code", code);
        params.put("status", status);
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ard", "人员列表反馈：" + s);
                try {
                    JSONObject jo = new JSONObject(s);
                    int code = jo.getInt("code");
                    // 2000 is the success code. Any other code shows the raw response text in a
                    // toast and leaves the list as it was.
                    if (2000 == code) {
                        JSONArray data = jo.getJSONArray("data");
                        //清空数据
                        mAdapterSearch.clear();
                        mGroups.clear();
                        // Selection is checked with contains(), and ChildMemberBean does not
                        // override equals, so it matches by identity. The beans built below are
                        // new objects, so old selections could never match them anyway.
                        mAdapter.getSelects().clear();
                        // TreeMap keeps the letter keys in ascending String order, so sections
                        // come out sorted, for example "A" before "B", and a digit such as "1"
                        // sorts ahead of the letters.
                        Map<String, List<ChildMemberBean>> map = new TreeMap<>();

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.getJSONObject(i);
                            String id = obj.getString("id");
                            String img = obj.getString("img");
                            String did = obj.getString("did");
                            String hxid = obj.getString("hxid");
                            String name = obj.getString("name");
                            //归类姓名
                            char tc = name.toCharArray()[0];
                            String group;
                            if (StringUtils.isChineseChar(tc)) {
                                // pinyin4j returns readings with tone numbers, such as "zhang1"
                                // for 张. The first reading's first letter is upper-cased, giving
                                // "Z"; a character with several readings uses the first one.
                                group = String.valueOf(PinyinHelper.toHanyuPinyinStringArray(tc)[0].toCharArray()[0]).toUpperCase();
                            } else {
                                // Any other first character is used as-is after upper-casing, so
                                // "bob" goes under "B" and "7x" under "7".
                                group = String.valueOf(tc).toUpperCase();
                            }

                            String addtime = obj.getString("addtime");
                            String telephone = obj.getString("telephone");
                            ChildMemberBean b = new ChildMemberBean(id, did, name, telephone, addtime, img, hxid);
                            // Members are added to an existing section in the order the response
                            // lists them.
                            if (map.containsKey(group)) {
                                map.get(group).add(b);
                            } else {
                                List<ChildMemberBean> list = new ArrayList<>();
                                list.add(b);
                                map.put(group, list);
                            }
                            //自动补齐
                            mAdapterSearch.add(name);
                        }
                        // count adds up the members of every section. Each section becomes a
                        // GroupMemberBean whose header is the letter and whose footer is empty.
                        int count = 0;
                        Iterator<String> it = map.keySet().iterator();
                        while (it.hasNext()) {
                            String group = it.next();
                            List<ChildMemberBean> list = map.get(group);
                            count += list.size();
                            mGroups.add(new GroupMemberBean(group, "", list));
                        }
                        // With zero members the title keeps its earlier text rather than showing
                        // "(0)".
                        if (count > 0) {
                            tvCount.setText("新成员列表(" + count + ")");
                        }
                        // mGroups is already the adapter's list, so this call mainly triggers a
                        // full redraw.
                        mAdapter.setDatas(mGroups);
                    } else {
                        Toast.makeText(GroupNewMemberListActivity.this, "人员列表错误：" + s, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error leaves the already cleared data partly rebuilt and not handed
                    // to the adapter, and it is reported in a toast.
                    Log.e("ard", "群信息JSON错误：" + e.getMessage());
                    Toast.makeText(GroupNewMemberListActivity.this, "人员列表JSON错误：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e("ard", "人员列表Error：" + e.getMessage());
                Toast.makeText(GroupNewMemberListActivity.this, "人员列表Error：" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The progress dialog opens before the request and closes in onAfter, which this
                // callback pairs with both the success and the error path.
                showProgressDialog();
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                dismissProgressDialog();
            }
        });
    }

    //提交新添加的成员名单
    private void submit() {
        // The live selection list from the adapter, in the order rows were toggled on.
        List<ChildMemberBean> selects = mAdapter.getSelects();
        // With nothing selected, no request is sent.
        if (selects.size() < 1) {
            Toast.makeText(this, "请选中新成员", Toast.LENGTH_SHORT).show();
        } else {
            //<p>提交所选的新成员名单</p>
            //<p>返回 是否成功</p>
            //1.拼接字符串
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selects.size(); i++) {
                ChildMemberBean b = selects.get(i);
                String hxid = b.getHxid();
                sb.append(hxid);
                sb.append(",");
            }
            // The list is non-empty here, so a trailing comma always exists to drop. For example,
            // hxids "a" and "b" give "a,b".
            sb.deleteCharAt(sb.length() - 1);
            Log.e("ard", "添加新成员清单：" + sb.toString());

            // The group id is sent here as "gid", while the load request uses "hxid".
            PostRequest postRequest = OkGo.post(Config.HOST + Config.PREFIX + "/Group/addNewMember")
                    .params("uid", SharedPrefUtil.getUserID())
                    .params("gid", groupId)
                    .params("people", sb.toString())
                    .params("apptype", "android");
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.e("ard", "添加新成员反馈：" + s);
                    try {
                        JSONObject jo = new JSONObject(s);
                        int code = jo.getInt("code");
                        if (2000 == code) {
                            // 2101 is the result code the caller receives in onActivityResult. The
                            // toast is still shown after finish because it is not tied to the
                            // activity's window.
                            GroupNewMemberListActivity.this.setResult(2101);
                            GroupNewMemberListActivity.this.finish();
                            Toast.makeText(GroupNewMemberListActivity.this, "添加新成员成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GroupNewMemberListActivity.this, "添加新成员失败：" + s, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the user sees no message.
                        e.printStackTrace();
                        Log.e("ard", "添加新成员JSONException：" + e);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.e("ard", "添加新成员Error：" + e.getMessage());
                    Toast.makeText(GroupNewMemberListActivity.this, "添加新成员Error：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                    showProgressDialog();
                }

                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    dismissProgressDialog();
                }
            });
        }
    }

    //bean
    class GroupMemberBean {
        private String header;
        private String footer;
        private List<ChildMemberBean> children;

        public GroupMemberBean(String header, String footer, List<ChildMemberBean> children) {
            this.header = header;
            this.footer = footer;
            this.children = children;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getFooter() {
            return footer;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }

        public List<ChildMemberBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildMemberBean> children) {
            this.children = children;
        }
    }

    /**
     * Holds one member row. It does not override equals or hashCode, so list contains and remove
     * compare instances by identity.
     */
    class ChildMemberBean {
        private String id;
        private String did;
        private String name;
        private String telephone;
        private String addtime;
        private String img;
        private String hxid;

        public ChildMemberBean(String id, String did, String name, String telephone, String addtime, String img, String hxid) {
            this.id = id;
            this.did = did;
            this.name = name;
            this.telephone = telephone;
            this.addtime = addtime;
            this.img = img;
            this.hxid = hxid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getHxid() {
            return hxid;
        }

        public void setHxid(String hxid) {
            this.hxid = hxid;
        }
    }

    //适配器
    class GroupedListAdapter extends GroupedRecyclerViewAdapter {
        /**
         * This initial empty list is replaced by the constructor's argument.
         */
        private List<GroupMemberBean> mGroups = new ArrayList<>();
        /**
         * Members toggled on, in toggle order. getSelects hands out this same list, and the
         * activity clears it directly on reload.
         */
        private List<ChildMemberBean> mListSelects = new ArrayList<>();

        /**
         * Instantiates a new Grouped recycler view adapter.
         *
         * @param context the context
         * @param list    the groups to show
         */
        public GroupedListAdapter(Context context, List<GroupMemberBean> list) {
            super(context);
            mGroups = list;
        }

        @Override
        public int getGroupCount() {
            // A null data list is shown as zero sections instead of failing.
            return mGroups == null ? 0 : mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<ChildMemberBean> list = mGroups.get(groupPosition).getChildren();
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            // Every section shows a header row, and hasFooter returns false for all of them.
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.view_group_new_member_header_footer;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.view_group_new_member_header_footer;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.view_group_new_member_item;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.tv_header_footer, mGroups.get(groupPosition).getHeader());
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.tv_header_footer, mGroups.get(groupPosition).getFooter());
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            ChildMemberBean b = mGroups.get(groupPosition).getChildren().get(childPosition);
            holder.setText(R.id.name, b.getName());
            // The check image shows whether this exact bean instance is in the selection list.
            if (mListSelects.contains(b)) {
                holder.setImageResource(R.id.selector, R.mipmap.qz_cylb_x_xh);
            } else {
                holder.setImageResource(R.id.selector, R.mipmap.qz_cylb_w_xh);
            }
            String str = b.getImg();
            // Image paths that don't start with "http" are treated as relative to Config.HOST; for
            // example "/img/a.png" becomes HOST + "/img/a.png".
            if (!str.startsWith("http")) {
                str = Config.HOST + str;
            }
            // Loaded as a bitmap scaled to 90 by 90 and cropped into a circle. The same drawable
            // is shown while loading and when loading fails.
            Glide.with(mContext).load(str).asBitmap()
                    .fitCenter().override(90, 90)
                    .placeholder(R.drawable.wd_wdjxs_x)
                    .error(R.drawable.wd_wdjxs_x)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.get(R.id.avatar));
        }

        public void setDatas(List<GroupMemberBean> list) {
            mGroups = list;
            notifyDataSetChanged();
        }

        public List<GroupMemberBean> getDatas() {
            return mGroups;
        }

        /**
         * Toggles membership by identity, then redraws every row so the check images update.
         */
        public void addOrRemoveSelects(ChildMemberBean b) {
            if (mListSelects.contains(b)) {
                mListSelects.remove(b);
            } else {
                mListSelects.add(b);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, so callers' changes affect the selection directly.
         */
        public List<ChildMemberBean> getSelects() {
            return mListSelects;
        }
    }
}
