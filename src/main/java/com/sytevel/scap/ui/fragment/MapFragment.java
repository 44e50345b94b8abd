/*
 * Drives a map screen that plots ships, lists them as a collapsible tree and plays back ship
 * tracks. initData starts requestData, whose success flattens the returned ship tree into
 * mPointList; updateData then indexes it into mPointMap and sorts it, and two follow-up requests
 * start: one adds markers with radar pulses, the other fills the four counters. Tapping a marker
 * swaps the list sheet for the detail sheet and posts a MarkerClickEvent, while a
 * QueryTrackClickEvent from the EventBus leads to requestTracktData and playTrack. TreeAdapter
 * reads the same list and map instances these methods change, and aMap must be set in
 * onViewCreated before any response draws on it.
 */
package com.sytevel.scap.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.sytevel.scap.R;
import com.sytevel.scap.app.AppFragment;
import com.sytevel.scap.app.TitleBarFragment;
import com.sytevel.scap.entity.data.TreePoint;
import com.sytevel.scap.http.api.ShipInfoApi;
import com.sytevel.scap.http.api.ShipListApi;
import com.sytevel.scap.http.api.ShipStaticDataApi;
import com.sytevel.scap.http.api.ShipTrackListApi;
import com.sytevel.scap.http.api.bean.ShipBean;
import com.sytevel.scap.http.api.bean.ShipInfoBean;
import com.sytevel.scap.http.api.bean.ShipTrackInfoBean;
import com.sytevel.scap.http.glide.GlideApp;
import com.sytevel.scap.http.model.HttpData;
import com.sytevel.scap.ui.activity.HomeActivity;
import com.sytevel.scap.ui.adapter.ShipTabAdapter;
import com.sytevel.scap.ui.adapter.TreeAdapter;
import com.sytevel.scap.utils.TreeUtils;
import com.sytevel.scap.utils.event.MarkerClickEvent;
import com.sytevel.scap.utils.event.QueryTrackClickEvent;
import com.sytevel.scap.widget.MyListView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 地图界面
 */
public class MapFragment extends TitleBarFragment<HomeActivity> {

    private ImageView mIvCloseDialog;
    /**
     * These four counters are filled only by requestStaticData.
     */
    private TextView mTvOnlineCount;
    private TextView mTvOfflineCount;
    private TextView mTvAisCount;
    private TextView mTvRadarCount;

    /**
     * These views are filled from the tapped marker's bean by the marker click listener.
     */
    private TextView mTvLaglng;
    private TextView mTvTime;
    private ImageView mIvShipFlag;

    /**
     * The view is found in initView, and onViewCreated, onResume, onPause, onSaveInstanceState and
     * onDestroy forward to it, as the AMap MapView needs its host's lifecycle calls.
     */
    private MapView mMapView = null;
    /**
     * It is taken from mMapView in onViewCreated, and every drawing step (markers, circles,
     * polyline, tile layer) goes through it, so it must be set before any request callback runs.
     */
    private AMap aMap;

    /**
     * Refilled on each load, while mPointMap keeps the last node per id.
     */
    private List<TreePoint> mPointList = new ArrayList<>();
    private HashMap<String , TreePoint> mPointMap = new HashMap<>();
    /**
     * The adapter is built over mPointList and mPointMap themselves, so those collections are
     * cleared and refilled in place and never reassigned.
     */
    private TreeAdapter mAdapter;

    private MyListView mListView;
    private LinearLayout mShipListLayout;
    private LinearLayout mShipInfoLayout;
    private EditText mEtFilter;

    /**
     * The tab strip and the pager are kept in step both ways by the listeners in addListener, with
     * tab position equal to page index.
     */
    private RecyclerView mTabView;
    private ViewPager mViewPager;

    private TextView mTvShipName;
    private ShipTabAdapter mTabAdapter;
    private FragmentPagerAdapter<AppFragment> mPagerAdapter;

    /**
     * Holds the three circles of every showRadar call so that clearCircle can remove them all from
     * the map.
     */
    private List<Circle> listCircle = new ArrayList<>();
    //设置最小半径，默认为100
    private int minRadius = 100;
    //设置最大半径，默认为250
    private int maxRadius = 250;
    //设置初始半径
    private int radius = minRadius;
    //设置每次增长步数，默认为8
    private int gap = 8;
    //毫秒数表示每次刷新的时间间隔，默认为16 (1/60帧)
    private int duration = 16;
    /**
     * A single handler serves every radar loop, so onDestroy can cancel all of them with one call.
     */
    private final Handler mRadarHandler = new Handler();

    /**
     * Shared by both requests above and refilled by each.
     */
    private List<String> mMmsiList = new ArrayList<>();

    /**
     * Holds the ship bean of the last tapped marker that carried one.
     */
    private ShipInfoBean mShipInfo;
    /**
     * 瓦片图覆盖物
     */
    private TileOverlay mtileOverlay;
    /**
     * These hold the track line and moving marker of the current playback, so the next playTrack
     * can remove them first.
     */
    private Polyline mTrackLine;
    private SmoothMoveMarker mSmoothMarker;

    public static MapFragment newInstance() {
        return new MapFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_map_fragment;
    }
    /**
     * Finds the views and wires up the adapters; the tree adapter, tab adapter and pager must
     * exist before addListener, which is why it is called last.
     */
    @Override
    protected void initView() {
        mMapView = findViewById(R.id.mapview);
        mAdapter = new TreeAdapter(getContext(),mPointList,mPointMap);
        mListView = findViewById(R.id.listView);
        mListView.setAdapter(mAdapter);
        mEtFilter = findViewById(R.id.et_filter);
        mShipListLayout = findViewById(R.id.bottom_sheet);
        mShipInfoLayout = findViewById(R.id.bottom_ship_sheet);
        mIvCloseDialog = findViewById(R.id.iv_dialog_close);

        mTvOnlineCount = findViewById(R.id.tv_online_count);
        mTvOfflineCount = findViewById(R.id.tv_offline_count);
        mTvAisCount = findViewById(R.id.tv_ais_count);
        mTvRadarCount = findViewById(R.id.tv_radar_count);

        mTvShipName = findViewById(R.id.tv_ship_name);
        mIvShipFlag = findViewById(R.id.iv_ship_flag);
        mTvLaglng = findViewById(R.id.tv_laglng);
        mTvTime = findViewById(R.id.tv_date);

        mTabView = findViewById(R.id.rv_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);

        // Page order is info, track, video, matching the three tab titles added in initData,
        // because a tab's position is passed straight to setCurrentItem.
        mPagerAdapter = new FragmentPagerAdapter<>(this);

        mPagerAdapter.addFragment(new ShipInfoFragment());
        mPagerAdapter.addFragment(new ShipTrackFragment());
        mPagerAdapter.addFragment(new ShipVideoFragment());
        mViewPager.setAdapter(mPagerAdapter);
        mTabAdapter = new ShipTabAdapter(getContext());
        mTabView.setAdapter(mTabAdapter);
        addListener();
    }


    /**
     * Uses mTabAdapter from initView, then starts the request chain that fills the tree, the
     * markers and the counters.
     */
    @Override
    protected void initData() {
        mTabAdapter.addItem("船舶信息");
        mTabAdapter.addItem("船舶轨迹");
        mTabAdapter.addItem("视频监控");
        requestData();
    }
    /**
     * Registration here is paired with unregister in onDestroy; through it the fragment receives
     * QueryTrackClickEvent in eventBus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    /**
     * Adds one flat marker per ship bean and a pulsing radar at the same spot. Each marker carries
     * its bean as its object, which the click listener in onViewCreated casts back to fill the
     * detail sheet. Earlier markers are not removed here, so repeated calls add markers on top of
     * the old ones.
     */
    public void addShipMarker(List<ShipInfoBean> list) {
        for ( int i =0;i<list.size();i++){
            MarkerOptions ooA = new MarkerOptions();
            ooA.position(new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude()));//设置位置
            ooA.title(list.get(i).getName());//设置标题
            ooA.snippet(list.get(i).getCCountry());//设置子标题
            ooA.draggable(true);//设置拖动
            // Status 1 picks the moving-ship icon, and any other status, 0 included, picks the
            // still icon; the bitmap is decoded once per ship.
            ooA.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), list.get(i).getStatus() == 1 ? R.drawable.ic_ship_marker:R.drawable.ic_ship_still_marker)));//设置显示图片
            ooA.setFlat(true);
            //设置marker
            Marker marker = aMap.addMarker(ooA);
            // The course is mirrored as 360 minus cog, so a cog of 90 gives an angle of 270 and a
            // cog of 0 gives 360.
            marker.setRotateAngle(360 - list.get(i).getCog());

            marker.setObject(list.get(i));
            // Each call starts its own radar loop, so n ships run n loops on mRadarHandler.
            showRadar(new LatLng(list.get(i).getLatitude() ,list.get(i).getLongitude()));
        }
    }

    /**
     * Needs mMapView from initView. Order matters here: MapView.onCreate must run before getMap,
     * and the tile layer and listeners below need aMap.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mMapView.getMap();
        // Opens on a fixed center at zoom level 10; playTrack later moves the camera onto a track.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(21.473343,109.119254) , 10));
        /***
         *  已经创建过TileOverlay，需要将其remove掉。一个TileOverlay对象只能添加一次
         */
        if (mtileOverlay != null) {
            mtileOverlay.remove();
        }
        // Adds the custom tile layer beneath the other overlays; see useOMCMap.
        useOMCMap();

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers without an attached bean give null here and leave both sheets unchanged.
                mShipInfo = (ShipInfoBean) marker.getObject();
                if(mShipInfo!= null){
                    mShipListLayout.setVisibility(View.GONE);
                    mShipInfoLayout.setVisibility(View.VISIBLE);
                    // Posted on the default EventBus with the tapped ship, for any subscriber that
                    // shows its details.
                    EventBus.getDefault().post(new MarkerClickEvent(mShipInfo));
                    if(mShipInfo!= null){
                        mTvShipName.setText(mShipInfo.getName());
                        // Longitude comes first, so longitude 120.5 and latitude 30.2 show as
                        // 120.5/30.2.
                        mTvLaglng.setText(mShipInfo.getLongitude()+"/"+mShipInfo.getLatitude());
                        mTvTime.setText(mShipInfo.getUpdateTime());
                        // With no flag URL the image view is left showing whatever it had before.
                        if(mShipInfo.getFlagImg()!= null){
                            GlideApp.with(getContext())
                                    .load(mShipInfo.getFlagImg())
                                    .into(mIvShipFlag);
                        }
                    }
                }
                // Returning false keeps the map's default marker-click handling, so the info
                // window from the adapter below can still appear.
                return false;
            }
        });

        // Supplies a whole custom info window; because getInfoWindow never returns null,
        // getInfoContents is not used to build the frame.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // Inflated once on first use and reused for every marker, so render must overwrite its
            // content on each call.
            View infoWindow = null;
            @Override
            public View getInfoWindow(Marker marker) {
                if(infoWindow == null){
                    infoWindow = LayoutInflater.from(getContext()).inflate(
                            R.layout.custom_info_window, null);
                }
                // Only the title is shown, and addShipMarker set that title to the ship name.
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return  null;
            }

            public void render(Marker marker, View view) {
                    TextView textView = view.findViewById(R.id.tv_msg);
                    textView.setText(marker.getTitle());
            }

        });
    }

    /**
     * Toggles one tree row. Leaf rows (isLeaf "1") only toast their name. Collapsing a row also
     * clears the expand flag of its direct children, whose parentId equals its id, while deeper
     * descendants keep their own flags. Expanding sets only the row's own flag.
     */
    public void onTreeItemClick(int position){
        TreePoint tempNode = (TreePoint) mAdapter.getItem(position);
        if ("1".equals(tempNode.getIsLeaf())){
            toast(tempNode.getName());
        }else if (tempNode.isExpand()){
            for (TreePoint point : mPointList) {
                if (point.getParentId().equals(tempNode.getId()) && "0".equals(tempNode.getIsLeaf())){
                    point.setExpand(false);
                }
            }
            tempNode.setExpand(false);
        }else {
            tempNode.setExpand(true);
        }
        // The adapter reads the expand flags directly, so a redraw is enough.
        mAdapter.notifyDataSetChanged();
    }
    public void addListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                onTreeItemClick(position);
            }
        });

        // Filtering runs after each edit and uses the whole current text.
        mEtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchAdapter(editable);
            }
        });
        // Closing the detail sheet brings the ship list back.
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShipInfoLayout.setVisibility(View.GONE);
                mShipListLayout.setVisibility(View.VISIBLE);
            }
        });
        // Tab taps move the pager and the page listener below moves the tab highlight, so both
        // swipes and taps end on the same index.
        mTabAdapter.setOnTabListener(new ShipTabAdapter.OnTabListener() {
            @Override
            public boolean onTabSelected(RecyclerView recyclerView, int position) {
                mViewPager.setCurrentItem(position);
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                mTabAdapter.setSelectedPosition(pos);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    private void searchAdapter(Editable editable) {
        mAdapter.setKeyword(editable.toString());
    }
    /**
     * Indexes every node by id into mPointMap, then orders mPointList so each parent comes before
     * its descendants and siblings follow displayOrder. Parents are looked up through mPointMap,
     * so the map must be filled before the sort runs.
     */
    private void updateData(){
        for (TreePoint point : mPointList) {
            mPointMap.put(point.getId(),point);
        }
        // Nodes on different branches are compared by climbing to ancestors on the same level.
        // Example: root A (order 0) has child A1, and root B has order 1. Comparing A1 with B,
        // with A1 on the greater level and its parent A not being B, becomes compare(A, B); both
        // have parent "0", so the result is -1 and A1 sorts before B.
        Collections.sort(mPointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint o1, TreePoint o2) {
                if (TreeUtils.getLevel(o1,mPointMap) == TreeUtils.getLevel(o2,mPointMap)){
                    if (o1.getParentId().equals(o2.getParentId())){
                        // Siblings go by displayOrder, which is the node's index in its source
                        // child list.
                        return o1.getDisplayOrder() <= o2.getDisplayOrder() ? -1:1;
                    }else {
                        // On the same level with different parents, the order of the two parents
                        // decides.
                        return compare(TreeUtils.getTreePoint(o1.getParentId(),mPointMap)
                                ,TreeUtils.getTreePoint(o2.getParentId(),mPointMap));
                    }
                }else if (TreeUtils.getLevel(o1,mPointMap) > TreeUtils.getLevel(o2,mPointMap)){
                    // A node sorts right after its own parent.
                    if (o1.getParentId().equals(o2.getId())){
                        return 1;
                    }
                    // Otherwise the deeper node is replaced by its parent until the levels match
                    // or a parent link is found.
                    return compare(TreeUtils.getTreePoint(o1.getParentId(),mPointMap),o2);
                }else {
                    if (o2.getParentId().equals(o1.getId())){
                        return -1;
                    }
                    return compare(o1,TreeUtils.getTreePoint(o2.getParentId(),mPointMap));
                }
            }
        });
        // TreeAdapter holds this same list, so a notify is all it needs.
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 获取船舶列表
     */
    public void requestData() {
        //请求对象
        EasyHttp.post(this).api(new ShipListApi())
                .request(new HttpCallback<HttpData<List<ShipBean>>>(new OnHttpListener<HttpData<List<ShipBean>>>() {
                    // This wrapped listener's onSucceed is empty, and the overriding onSucceed
                    // below handles the result.
                    @Override
                    public void onSucceed(HttpData<List<ShipBean>> result) {
                    }
                    @Override
                    public void onFail(Exception e) {
                        toast(String.valueOf(e.getMessage()));
                    }
                }) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                    // A null data body does nothing, so the tree, the markers and the counters all
                    // stay as they were.
                    @Override
                    public void onSucceed(HttpData<List<ShipBean>> data) {
                        //格式化数据
                        if(data.getData()!= null){
                            Log.i("MapFragment", data.getData().size() + "");
                            // The tree is rebuilt before the two follow-up requests start, and
                            // both are sent back to back without waiting for each other.
                            formatData(data.getData());
                            //获取船舶信息
                            requestShipInfoByMMSI();
                            //获取船舶统计信息
                            requestStaticData();
                        }

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     *船舶具体信息
     */

    public void requestShipInfoByMMSI() {
        // Each call refills the shared mMmsiList with three ids, one of them repeated.
        mMmsiList.clear();
        mMmsiList.add("412503052");
        mMmsiList.add("412501849");
        mMmsiList.add("412501849");
        // The body is a shipIds array holding the three strings. toString runs before this method
        // returns, so a later refill of mMmsiList by requestStaticData cannot change the body
        // already built.
        Map map = new HashMap();
        map.put("shipIds", mMmsiList);
        JSONObject jsonObject = new JSONObject(map);
        //请求对象
        EasyHttp.post(this).api(new ShipInfoApi()).json(jsonObject.toString())
                .request(new HttpCallback<HttpData<List<ShipInfoBean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                    @Override
                    public void onSucceed(HttpData<List<ShipInfoBean>> data) {
                        if(data.getData()!= null){
                            Log.i("MapFragment", data.getData().size() + "");
                            // Markers and radar pulses are added for every returned ship.
                            addShipMarker(data.getData());
                        }

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }



    /**
     * 统计数据
     */
    public void requestStaticData() {
        // The list is refilled here, so this request sends three entries.
        mMmsiList.clear();
        mMmsiList.add("412503052");
        mMmsiList.add("412501849");
        mMmsiList.add("412501849");
        Map map = new HashMap();
        map.put("shipIds", mMmsiList);
        JSONObject jsonObject = new JSONObject(map);
        //请求对象
        EasyHttp.post(this).api(new ShipStaticDataApi()).json(jsonObject.toString())
                .request(new HttpCallback<HttpData<ShipStaticDataApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                    @Override
                    public void onSucceed(HttpData<ShipStaticDataApi.Bean> data) {
                        if(data.getData()!= null){
                            // Appending "" makes each count a String, so setText takes it as text.
                            mTvAisCount.setText(data.getData().getAisCount()+"");
                            mTvRadarCount.setText(data.getData().getRadarCount()+"");
                            mTvOnlineCount.setText(data.getData().getOnlineCount()+"");
                            mTvOfflineCount.setText(data.getData().getOfflineCount()+"");
                        }

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 获取船舶轨迹
     */
    public void requestTracktData(String shipId,String startTime,String endTime) {
        //请求对象
        EasyHttp.post(this).api(new ShipTrackListApi().setShipId(shipId).setStartTime(startTime).setEndTime(endTime))
                .request(new HttpCallback<HttpData<List<ShipTrackInfoBean>>>(this) {
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                    }
                    @Override
                    public void onSucceed(HttpData<List<ShipTrackInfoBean>> data) {
                        // Only a non-null list is drawn; an empty one still reaches playTrack,
                        // which then only clears the previous track.
                        if(data.getData()!= null){
                            Log.i(ShipTrackFragment.class.getSimpleName(), data.getData().size() + "");
                            //画航迹图
                            playTrack(data.getData());
                        }

                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    /**
     * 播放轨迹
     * @param list
     */
    public void playTrack(List<ShipTrackInfoBean> list) {
        // Points keep the order of the list. From them the method draws a red line, frames and
        // then moves the camera, and animates a marker along the track over ten seconds.
        List<LatLng> listPoints = new ArrayList<>();
        for ( ShipTrackInfoBean trackInfoBean:list){
            listPoints.add(new LatLng(trackInfoBean.getLatitude(),trackInfoBean.getLongitude()));
        }
        // The old line and marker are removed before the empty check, so an empty track clears the
        // previous playback and draws nothing.
        if (mTrackLine != null) {
            mTrackLine.remove();
        }
        if (mSmoothMarker != null) {
            mSmoothMarker.destroy();
        }
        if (listPoints.isEmpty()) {
            return;
        }
        // Solid red at width 10, through every point in order.
        mTrackLine = aMap.addPolyline(new PolylineOptions().addAll(listPoints)
                 .width(10).color(Color.argb(255, 255, 0, 0)));

        // The bounds of all points, padded by 50 px, frame the whole track.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : listPoints) {
            boundsBuilder.include(point);
        }
        LatLngBounds bounds = boundsBuilder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        //创建SmoothMoveMarker对象，传入AMap对象；
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        mSmoothMarker = smoothMarker;
        //设置SmoothMoveMarker要显示的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_ship_marker));
        // The camera then jumps to the first point at zoom level 19.
        LatLng drivePoint = listPoints.get(0);
        //镜头移到轨迹起点
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(drivePoint, 19));
       //在轨迹线上查找最小距离的一个点，并记录下其索引位置
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(listPoints, drivePoint);
        //轨迹用原轨迹线坐标替代，同时记录下其在轨迹线上的索引pair.first
        listPoints.set(pair.first, drivePoint);
        //截取它的轨迹
        List<LatLng> drivePoints = listPoints.subList(pair.first, listPoints.size());
        // drivePoint is the track's first point, so the nearest-point search lands at the start,
        // and the sublist (a view backed by listPoints) runs from there to the end. The total time
        // is fixed, so a 3-point track and a 300-point track both play in 10 s.
        smoothMarker.setPoints(drivePoints);
        //设置平滑移动的总时间
        smoothMarker.setTotalDuration(10000);
        //开始平滑移动
        smoothMarker.startSmoothMove();
    }

    /**
     * 格式化数据
     */
    public void formatData(List<ShipBean> list) {
        // Flattens the response tree depth-first into mPointList. A node counts as a parent
        // (isLeaf "0") whenever children is non-null, even when the list is empty; otherwise it is
        // a leaf ("1"). Roots get parentId "0" and a displayOrder equal to their index.
        mPointList.clear();
        for ( int i =0;i<list.size();i++){
            if(list.get(i).getChildren()!= null){
                mPointList.add(new TreePoint(list.get(i).getId()+"",list.get(i).getName(),"0","0",i,list.get(i)));
                formatChildrenData(list.get(i).getChildren());
            }else{
                mPointList.add(new TreePoint(list.get(i).getId()+"",list.get(i).getName(),"0","1",i,list.get(i)));
            }
        }
        // Insertion order is thrown away here; the sort in updateData sets the order shown.
        Collections.shuffle(mPointList);
        updateData();
    }

    /**
     * 格式化子列表
     * @param list
     */
    public void formatChildrenData(List<ShipBean> list) {

        // Applies the same rules as formatData to one child list and recurses into grandchildren.
        // parentId comes from the bean's own parentId rather than from the caller, and
        // displayOrder restarts at 0 for each list.
        for ( int i =0;i<list.size();i++){
            if(list.get(i).getChildren()!= null){
                mPointList.add(new TreePoint(list.get(i).getId()+"",list.get(i).getName(),list.get(i).getParentId()+"","0",i,list.get(i)));
                formatChildrenData(list.get(i).getChildren());
            }else{
                mPointList.add(new TreePoint(list.get(i).getId()+"",list.get(i).getName(),list.get(i).getParentId()+"","1",i,list.get(i)));
            }
        }
    }

    /**
     * 使用自定义的OMCMap地图文件地图
     */
    private void useOMCMap() {
        // Adds a layer of 256x256 tiles fetched by URL from a fixed server.
        TileOverlayOptions options = new TileOverlayOptions()
                .tileProvider(new UrlTileProvider(256, 256) {
                    @Override
                    public URL getTileUrl(int x, int y, int z) {
                        try {
                            // The arguments go into the path as zoom, then y, then x, so tile x=3,
                            // y=5 at zoom 10 maps to .../10/5/3.png.
                            return new URL(String.format(
                                    "http://203.0.113.10:7001/public/sea/%d/%d/%d.png",
                              z, y, x));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A URL that fails to build gives null for that tile, after the stack
                        // trace is printed.
                        return null;
                    }
                });
        // Tiles are cached both on disk, in a fixed external-storage folder, and in memory; zIndex
        // -9999 keeps this layer below the other overlays.
        options.diskCacheEnabled(true)
                .diskCacheDir("/storage/emulated/0/amap/OMCcache")
                .diskCacheSize(100000)
                .memoryCacheEnabled(true).memCacheSize(100000)
                .zIndex(-9999);
        // Kept so onViewCreated can remove it before adding a new one.
        mtileOverlay = aMap.addTileOverlay(options);
    }

    /**
     * 展示雷达波纹动效
     */
    private void showRadar(LatLng latLng) {
        // Draws three concentric circles at the ship with radius, radius-50 and radius-100, which
        // is 100, 50 and 0 with the default fields; only the outermost has a visible fill.
        final Circle circle = aMap
                .addCircle(new CircleOptions().center(latLng)
                        .radius(radius).strokeColor(Color.argb(100, 100, 149, 237))
                        .fillColor(Color.argb(100, 255, 0, 0)).strokeWidth(3));
        final Circle circle2 = aMap
                .addCircle(new CircleOptions().center(latLng)
                        .radius(radius - 50).strokeColor(Color.argb(100, 100, 149, 237))
                        .fillColor(Color.argb(0, 250, 0, 0)).strokeWidth(3));
        final Circle circle3 = aMap
                .addCircle(new CircleOptions().center(latLng)
                        .radius(radius - 100)
                        .strokeColor(Color.argb(100, 100, 149, 237))
                        .fillColor(Color.argb(0, 250, 0, 0)).strokeWidth(3));
        listCircle.add(circle);
        listCircle.add(circle2);
        listCircle.add(circle3);
        // Each call starts its own loop on mRadarHandler, and every loop advances its own radius,
        // starting from the radius field. The radius runs 100, 108, … 244, 252, then resets to
        // 100. That is 20 ticks, about 320 ms per pulse.
        final Handler handler = mRadarHandler;
        handler.postDelayed(new Runnable() {
            private int mRadius = radius;
            @Override
            public void run() {
                if (mRadius < maxRadius) {
                    mRadius = mRadius + gap;
                } else {
                    mRadius = minRadius;
                }
                // The three radii stay 50 m apart, so at the peak value of 252 they are 252, 202
                // and 152.
                circle.setRadius(mRadius);
                circle2.setRadius(mRadius - 50);
                circle3.setRadius(mRadius - 100);
                // The runnable reposts itself every duration ms and ends only when the handler's
                // callbacks are removed, as onDestroy does.
                handler.postDelayed(this, duration);
            }
        }, duration);
    }


    /**
     *
     * 清除雷达动画
     */
    private void clearCircle() {
        // Removes every recorded circle from the map, then empties the list.
        for (int i = 0; i < listCircle.size(); i++) {
            listCircle.get(i).remove();
        }
        listCircle.clear();
    }
    /**
     * Delivered on the main thread. The event's ship id and its start and end times go straight
     * into requestTracktData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(QueryTrackClickEvent eventCenter) {
        if (eventCenter!=null) {
          //画图
            requestTracktData(eventCenter.getShipId(),eventCenter.getStartTime(),eventCenter.getEndTime());
        }
    }
    /**
     * Stops every radar loop before the map is destroyed, so no runnable keeps touching circles of
     * a destroyed map, then unregisters from EventBus to pair with onCreate.
     */
    @Override
    public void onDestroy() {
         super.onDestroy();
         mRadarHandler.removeCallbacksAndMessages(null);
         mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
     }

     /**
      * The MapView needs its host's resume, pause and save-state calls forwarded to it.
      */
     @Override
    public void onResume() {
         super.onResume();
         mMapView.onResume();
         }

     @Override
    public void onPause() {
         super.onPause();
         mMapView.onPause();
     }

     @Override
    public void onSaveInstanceState(Bundle outState) {
         super.onSaveInstanceState(outState);
         mMapView.onSaveInstanceState(outState);
         }
}
