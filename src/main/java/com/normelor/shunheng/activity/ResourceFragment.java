/*
 * Builds a paged resource screen for the one category named by the "parentId" argument: a row of
 * title tabs above a ViewPager whose pages each hold a grid of content items. onCreateView finds
 * the views, loads the tab titles, then builds every page up front. Each load first tries a
 * response cached in external storage under SFW, named by the URL's hashCode and fresh for 12
 * hours; otherwise it posts a PostJsonTask whose callback handles the response. Category "08"
 * (news) gets seven weekday tabs with news grids, "07" items start a download on tap, and other
 * categories show six tabs named by the server's list.
 */
package com.normelor.shunheng.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.shunheng.adapter.NewsAdapter;
import com.normelor.shunheng.adapter.ResourceGoodsAdapter;
import com.normelor.shunheng.adapter.ResourceGridAdapter;
import com.normelor.shunheng.entity.ExhibitionContent;
import com.normelor.shunheng.entity.ExhibitionRoot;
import com.normelor.shunheng.http.JsonUtils;
import com.normelor.shunheng.http.PostJsonTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceFragment extends Fragment {
	
	// 当前fragment所在的activity（ResourceShareActivity）
	ResourceShareActivity hostActivity;
	
	// 分页、标题
	RelativeLayout cursorLayout;
	ImageView cursorImage;
	ViewPager pager;
	HorizontalScrollView titleScroll;
	ImageView scrollLeftButton;
	ImageView scrollRightButton;
	List titleViews;
	
	/**
	 * Tab labels in page order, replaced either with weekday names or with the root-list names, by
	 * this class or by RootListCallback.
	 */
	ArrayList titles = new ArrayList();
	/**
	 * Starts at 6 and is raised to 7 only by buildRequestUrl for the news category.
	 */
	int pageCount = 6;
	
	private String parentId;
	/**
	 * Screen density set in onCreateView, used to turn 12 dp of cursor padding into pixels.
	 */
	private float density;
	
	/**
	 * 获取启动参数指定的大类下列表请求的链接.
	 * 
	 * @param parentId 此活动对应资源展示中大标题id
	 */
	public String buildRequestUrl(String parentId) {
		// News ("08") uses a fixed news URL whatever parentId is; other categories ask for the
		// children of parentId, e.g. parentId "07" yields ...?parentId=07.
		String url = "";
		if (isNewsType()) {
			url = "http://www.resource.example:9480/scient/news/queryNewsAction.action";
			pageCount = 7;
		} else {
			url = "http://www.resource.example:9480/scient/information/queryChildInformationAction.action?parentId="
					+ parentId;
		}
		Log.i("ResourceFragment", "request url:" + url);
		return url;
	}
	
	/**
	 * 请求参数指定的大类下列表.
	 * 
	 * @param url
	 *            请求链接
	 * @param fragmentView
	 *            参数对应的容器
	 */
	public void loadRootList(String url, LayoutInflater inflater,
			View fragmentView) {
		// The cache name is the URL's String.hashCode in decimal, so it may begin with "-";
		// readCache and writeCache derive the same name from the URL, which keeps all three in
		// step.
		String filename = String.valueOf(url.hashCode());
		File dir = new File(Environment.getExternalStorageDirectory(), "SFW");
		File file = new File(dir, filename);
		System.out.println("---------->.>>.." + file.getAbsolutePath());
		// A cached file younger than 12 hours is parsed here; any failure, including the empty
		// string readCache returns on a read error, falls through to a network request.
		if (file.exists()) {
			if (!isCacheExpired(file, 1)) {
				Log.i("ResourceFragment", "请求缓存存在" + url.hashCode());
				String result = readCache(url);
				try {
					JSONObject jsobj = new JSONObject(result);
					Log.i("ResourceFragment", jsobj.toString() + "---result");
					int status = JsonUtils.optInt(jsobj, "status", -1);
					Log.i("ResourceFragment", "request status result: "
							+ status);
					JSONArray jsarr = JsonUtils.optJSONArray(jsobj, "value");
					Log.i("ResourceFragment", "array size:" + jsarr.length());
					List list ;
					// For news, the response array is not used for labels; the titles become the
					// seven weekday names.
					if (isNewsType()) {
						titles.clear();
						titles = (ArrayList) buildWeekdayNames();
						Log.i("ResourceFragment", "data list size:"
								+ titles.size());
					} else {
						list = JsonUtils.parseBeanList(jsarr, ExhibitionRoot.class);
						Log.i("ResourceFragment", "data list size:"
								+ list.size());
						titles.clear();
						for (int i = 0; i < list.size(); i++) {
							ExhibitionRoot obj = (ExhibitionRoot) list.get(i);
							Log.i("ResourceFragment", String.valueOf(obj.getId()) + obj.getChilds()
									+ obj.getName());
							titles.add(obj.getName());
						}
					}
					// On a cache hit this runs synchronously inside onCreateView; on a miss
					// RootListCallback makes the same call once the response arrives.
					setupTitles(fragmentView,titles);
				} catch (Exception e) {
					e.printStackTrace();
					// Malformed cache data, or too few titles making setupTitles throw
					// IndexOutOfBoundsException, lands here and refetches from the network.
					fetchRootList(url, inflater, fragmentView);
				}
			} else {
				Log.i("ResourceFragment", "请求缓存已过时，将到网络请求" + url.hashCode());
				fetchRootList(url, inflater, fragmentView);
			}
		} else {
			Log.i("ResourceFragment", "请求缓存不存在，将到网络请求" + url.hashCode());
			fetchRootList(url, inflater, fragmentView);
		}
	}
	
	/**
	 * 请求参数指定的大类下列表.
	 * 
	 */
	public void fetchRootList(String url, LayoutInflater inflater,
			View fragmentView) {
		Log.i("ResourceFragment", "请求开始：" + url);
		JSONObject param = new JSONObject();
		// The callback keeps the URL as its cache key and the fragment view as the target for the
		// tabs; the POST body is an empty JSON object.
		PostJsonTask task = new PostJsonTask(url,
				new RootListCallback(this, url, fragmentView));
		task.execute(param);
	}
	
	/**
	 * 请求并注册大标题子项的回调.
	 * 
	 * @param url
	 *            http请求参数
	 */
	public void loadContentGrid(String url, GridView gridView) {
		String filename = String.valueOf(url.hashCode());
		File dir = new File(Environment.getExternalStorageDirectory(), "SFW");
		File file = new File(dir, filename);
		System.out.println("---------->.>>.." + file.getAbsolutePath());
		if (file.exists()) {
			// Fresh cache fills the grid at once and returns; exceptions, a stale file or a
			// missing file fall back to fetchContentGrid.
			if (!isCacheExpired(file, 1)) {
				Log.i("ResourceFragment", "请求缓存存在" + url.hashCode());
				String result = readCache(url);
				try {
					JSONObject jsobj = new JSONObject(result);
					Log.i("ResourceFragment", jsobj.toString() + "---result");
					int status = JsonUtils.optInt(jsobj, "status", -1);
					Log.i("ResourceFragment", "request status result: "
							+ status);
					JSONArray jsarr = JsonUtils.optJSONArray(jsobj, "value");
					Log.i("ResourceFragment", "array size:" + jsarr.length());
					List list = JsonUtils.parseBeanList(jsarr,
							ExhibitionContent.class);
					Log.i("ResourceFragment", "data list size:" + list.size());

					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.clear();

					for (int i = 0; i < list.size(); i++) {
						ExhibitionContent obj = (ExhibitionContent) list.get(i);
						imageUrls.add(obj.getSmallUrl());
						Log.i("ResourceFragment", obj.getId() + "--"
								+ obj.getName() + "--" + obj.getName()
								+ "---" + obj.getBigUrl() + "---"
								+ obj.getSmallUrl() + "--" + obj.getUrl());
					}
					// Each cached page load installs a new listener, replacing whichever one the
					// pager held before.
					pager.setOnPageChangeListener(new ExhibitionPageChangeListener(this));
					// Exhibition items use ResourceGoodsAdapter and others ResourceGridAdapter;
					// both get the same parsed list that the click listener indexes.
					if (isExhibitionType()) {
						gridView.setAdapter(new ResourceGoodsAdapter(
								getActivity(), list));
					} else {
						gridView.setAdapter(new ResourceGridAdapter(
								getActivity(), list));
					}
					// 添加点击点击事件.
					gridView.setOnItemClickListener(new ContentItemClickListener(this,list));
					return;
				} catch (Exception e) {
					e.printStackTrace();
					fetchContentGrid(url, gridView);
				}
			} else {
				Log.i("ResourceFragment", "请求缓存已过时，将到网络请求" + url.hashCode());
				fetchContentGrid(url, gridView);
			}
		} else {
			Log.i("ResourceFragment", "请求缓存不存在，将到网络请求" + url.hashCode());
			fetchContentGrid(url, gridView);
		}
	}
	
	/*
	 * 从缓存中读取
	 */
	public static String readCache(String filename) {

		// The path is rebuilt from the string's hashCode, so callers pass the URL itself, not a
		// file name computed elsewhere.
		File mFile = new File(Environment.getExternalStorageDirectory()
				+ "/SFW/" + filename.hashCode());
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(mFile);
			// Reads the whole file in one read sized by available(), decoding with the platform
			// default charset that writeCache also encodes with.
			byte[] buffer = new byte[fis.available()];
			int n = fis.read(buffer);
			String s = new String(buffer, 0, n);
			System.out.println("read from txt: " + s);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			// Any error, such as a missing file, yields "", which JSONObject rejects, sending
			// callers to the network.
			return "";
		} finally {
			try {
				// When opening failed fis is still null; the exception this then throws is
				// absorbed by the empty catch.
				fis.close();
			} catch (Exception e) {
			}
		}

	}

	/*
	 * 将请求返回的数据写入到缓存
	 */
	public static void writeCache(String filename, String content) {
		FileOutputStream fos = null;
		try {
			// Overwrites any earlier cache for the same URL, resetting its modification time and
			// so its 12-hour window. Nothing here creates the SFW directory; if it is absent the
			// open throws and the error is only printed.
			fos = new FileOutputStream(Environment
					.getExternalStorageDirectory()
					+ "/SFW/"
					+ filename.hashCode());
			fos.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 判断是否缓存过时（修改时间超过12小时即过时）
	 * 
	 * @param cacheFile
	 * @param checkTime
	 *            未使用
	 * @return true：过时（得到新数据），false:没过时（则到缓存去数据）
	 */
	public static boolean isCacheExpired(File cacheFile, int checkTime) {
		long lastModified = cacheFile.lastModified();
		// 43200000 ms is 12 × 60 × 60 × 1000, twelve hours; a file modified 13 hours ago is
		// expired, one modified 11 hours ago is not. A missing file reports lastModified 0, so it
		// counts as expired.
		return System.currentTimeMillis() - lastModified > 43200000L;
	}
	
	/**
	 * 请求并注册大标题子项的回调.
	 * 
	 * @param url
	 *            http请求参数
	 */
	public void fetchContentGrid(String url, GridView gridView) {
		JSONObject param = new JSONObject();
		PostJsonTask task = new PostJsonTask(url,
				new ExhibitionGridResponseHandler(this, url, gridView));
		task.execute(param);
	}
	
	/**
	 * 请求并注册大标题子项的回调.
	 * 
	 * @param url
	 *            http请求参数
	 */
	public void fetchContentGridRetry(String url, GridView gridView) {
		JSONObject param = new JSONObject();
		PostJsonTask task = new PostJsonTask(url,
				new SimpleExhibitionGridResponseHandler(this, url, gridView));
		task.execute(param);
	}
	
	/**
	 * The page index picks one child URL made by appending a two-digit suffix to parentId, e.g.
	 * parentId "07" and page 2 give informationId=0703&type=1. page must be 0–6 for news and 0–5
	 * otherwise, or the array access throws.
	 */
	private View createPageView(LayoutInflater inflater, String parentId, int page) {
		View view;
		//判断当前是否为新闻类型
		if (isNewsType()) {
			String child1 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "01&type=1";
			String child2 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "02&type=1";
			String child3 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "03&type=1";
			String child4 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "04&type=1";
			String child5 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "05&type=1";
			String child6 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "06&type=1";
			String child7 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "07&type=1";

			String[] contents = new String[] { child1, child2, child3,
					child4, child5, child6, child7 };
			Log.i("ResourceFragment", "viewpageurl:" + child1);
			// News pages use the news grid layout and loadGridFromCache, which binds NewsAdapter
			// and sets no item click listener.
			view = inflater.inflate(R.layout.resources_ad_news_gridview, null);
			GridView myGrid = (GridView) view.findViewById(R.id.gridView_news);
			// 请求并注册大标题子项回调
			loadGridFromCache(contents[page], myGrid);
		} else {
			String child1 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "01&type=1";
			String child2 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "02&type=1";
			String child3 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "03&type=1";
			String child4 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "04&type=1";
			String child5 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "05&type=1";
			String child6 = "http://www.resource.example:9480/scient/information/queryInformationContentAction.action?informationId="
					+ parentId + "06&type=1";

			String[] contents = new String[] { child1, child2, child3,
					child4, child5, child6 };
			Log.i("ResourceFragment", "viewpageurl:" + child1);
			// Other categories use the plain grid layout and loadContentGrid, which also attaches
			// ContentItemClickListener.
			view = inflater.inflate(R.layout.resources_ad_gridview, null);
			GridView myGrid = (GridView) view.findViewById(R.id.myGrid);
			// 请求并注册大标题子项回调
			loadContentGrid(contents[page], myGrid);
		}
		return view;
	}
	
	/**
	 * Monday-to-Sunday labels: seven entries, matching the seven news tabs and pages.
	 */
	final List buildWeekdayNames() {
		List weekdays = new ArrayList();
		weekdays.add("周一");
		weekdays.add("周二");
		weekdays.add("周三");
		weekdays.add("周四");
		weekdays.add("周五");
		weekdays.add("周六");
		weekdays.add("周日");
		return weekdays;
	}
	
	/**
	 * Must run before loadRootList and setupPager, since setupTitles sizes cursorImage and the
	 * grid loaders attach listeners to pager.
	 */
	private void initViews(View fragmentView, LayoutInflater inflater) {
		// 页标栏
		cursorLayout = (RelativeLayout) fragmentView
				.findViewById(R.id.rlCursor);
		cursorImage = (ImageView) fragmentView.findViewById(R.id.ivCursor);
		pager = (ViewPager) fragmentView.findViewById(R.id.vPager);
		titleScroll = (HorizontalScrollView) fragmentView
				.findViewById(R.id.hsvTitle);
		scrollLeftButton = (ImageView) fragmentView.findViewById(R.id.toleft);
		scrollRightButton = (ImageView) fragmentView.findViewById(R.id.toright);
		scrollRightButton.setVisibility(View.VISIBLE);
	}
	
	// 分页视图
	private List pageViews;
	
	/**
	 * 顶部滑动的菜单以及相关回调事件.
	 * 
	 */
	void setupTitles(View fragmentView, ArrayList titles) {
		// 页标文本（最多7个）
		TextView titleTab1 = (TextView) fragmentView
				.findViewById(R.id.titleTab1);
		TextView titleTab2 = (TextView) fragmentView
				.findViewById(R.id.titleTab2);
		TextView titleTab3 = (TextView) fragmentView
				.findViewById(R.id.titleTab3);
		TextView titleTab4 = (TextView) fragmentView
				.findViewById(R.id.titleTab4);
		TextView titleTab5 = (TextView) fragmentView
				.findViewById(R.id.titleTab5);
		TextView titleTab6 = (TextView) fragmentView
				.findViewById(R.id.titleTab6);
		RelativeLayout titleTab7Layout = (RelativeLayout) fragmentView
				.findViewById(R.id.LayoutTab7);
		TextView titleTab7 = (TextView) fragmentView
				.findViewById(R.id.titleTab7);
		// The seventh tab exists only for news; GONE removes it from layout so that six tabs share
		// the row.
		if (isNewsType()) {
			titleTab7Layout.setVisibility(View.VISIBLE);
		} else {
			titleTab7Layout.setVisibility(View.GONE);
		}

		// 设置默认文本
		titleTab1.setText((CharSequence) titles.get(0));
		titleTab2.setText((CharSequence) titles.get(1));
		titleTab3.setText((CharSequence) titles.get(2));
		titleTab4.setText((CharSequence) titles.get(3));
		titleTab5.setText((CharSequence) titles.get(4));
		titleTab6.setText((CharSequence) titles.get(5));
		// titles must hold at least six entries, seven for news; fewer throws
		// IndexOutOfBoundsException, which the callers catch.
		if (isNewsType()) {
			titleTab7.setText((CharSequence) titles.get(6));
		}

		// 标签切换
		titleTab1.setOnClickListener(tabClickListener);
		titleTab2.setOnClickListener(tabClickListener);
		titleTab3.setOnClickListener(tabClickListener);
		titleTab4.setOnClickListener(tabClickListener);
		titleTab5.setOnClickListener(tabClickListener);
		titleTab6.setOnClickListener(tabClickListener);
		titleTab7.setOnClickListener(tabClickListener);

		// measure(0, 0) passes UNSPECIFIED specs, so the tab reports its natural text width before
		// layout has run.
		titleTab1.measure(0, 0);
		// 设置cursor长度与文本对齐
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursorImage
				.getLayoutParams();
		// The cursor spans the first tab's width plus 12 dp; at density 2.0 and a 100 px text
		// width this gives 124 px.
		params.width = titleTab1.getMeasuredWidth() + (int) (12 * density);
		cursorImage.setLayoutParams(params);

		// Rebuilt on every call, holding the visible tabs in page order: six, or seven for news.
		titleViews = new ArrayList();
		titleViews.add(titleTab1);
		titleViews.add(titleTab2);
		titleViews.add(titleTab3);
		titleViews.add(titleTab4);
		titleViews.add(titleTab5);
		titleViews.add(titleTab6);
		if (isNewsType()) {
			titleViews.add(titleTab7);
		}
	}
	
	/**
	 * Compares against "08"; parentId must be non-null, so without a "parentId" argument this
	 * throws NullPointerException.
	 */
	final boolean isNewsType() {
		return parentId.equals(newsTypeCode);
	}
	
	/**
	 * Every page is built eagerly, so each starts its own cache read or network request when the
	 * fragment is created; the list length matches the tab count.
	 */
	private void setupPager(View fragmentView, LayoutInflater inflater, String parentId) {
		pageViews = new ArrayList();
		View view0 = createPageView(inflater, parentId, 0);
		View view1 = createPageView(inflater, parentId, 1);
		View view2 = createPageView(inflater, parentId, 2);
		View view3 = createPageView(inflater, parentId, 3);
		View view4 = createPageView(inflater, parentId, 4);
		View view5 = createPageView(inflater, parentId, 5);
		View view6 = null;
		if (isNewsType()) {
			view6 = createPageView(inflater, parentId, 6);
		}
		pageViews.add(view0);
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		pageViews.add(view4);
		pageViews.add(view5);
		if (isNewsType()) {
			pageViews.add(view6);
		}
		// TabClickListener's indices 0–6 select pages from this same list through the adapter.
		pager.setAdapter(new ExhibitionPagerAdapter(this,pageViews));
		pager.setCurrentItem(0);
	}
	
	// 标签点击切换页面
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	
	/**
	 * The same non-null precondition as isNewsType applies; this is true only for parentId "07".
	 */
	final boolean isExhibitionType() {
		return parentId.equals(exhibitionTypeCode);
	}
	
	/**
	 * Category codes compared with parentId: "07" makes a tap start a download, "08" selects the
	 * news layout with seven pages.
	 */
	private String exhibitionTypeCode = "07";
	private String newsTypeCode = "08";
	private String otherTypeCode = "09";
	
	/**
	 * News counterpart of loadContentGrid: the same cache lookup and fallback, but it binds
	 * NewsAdapter, sets no click listener and refetches through fetchContentGridRetry.
	 */
	private void loadGridFromCache(String url, GridView gridView) {
		String filename = String.valueOf(url.hashCode());
		File dir = new File(Environment.getExternalStorageDirectory(), "SFW");
		File file = new File(dir, filename);
		System.out.println("---------->.>>.." + file.getAbsolutePath());
		if (file.exists()) {
			if (!isCacheExpired(file, 1)) {
				Log.i("ResourceFragment", "请求缓存存在" + url.hashCode());
				String result = readCache(url);
				try {
					JSONObject jsobj = new JSONObject(result);
					Log.i("ResourceFragment", jsobj.toString() + "---result");
					int status = JsonUtils.optInt(jsobj, "status", -1);
					Log.i("ResourceFragment", "request status result: "
							+ status);
					JSONArray jsarr = JsonUtils.optJSONArray(jsobj, "value");
					Log.i("ResourceFragment", "array size:" + jsarr.length());
					List list = JsonUtils.parseBeanList(jsarr,
							ExhibitionContent.class);
					Log.i("ResourceFragment", "data list size:" + list.size());

					ArrayList<String> imageUrls = new ArrayList<String>();
					imageUrls.clear();

					for (int i = 0; i < list.size(); i++) {
						ExhibitionContent obj = (ExhibitionContent) list.get(i);
						imageUrls.add(obj.getSmallUrl());
						Log.i("ResourceFragment", obj.getId() + "--"
								+ obj.getName() + "--" + obj.getName()
								+ "---" + obj.getBigUrl() + "---"
								+ obj.getSmallUrl() + "--" + obj.getUrl());
					}
					pager.setOnPageChangeListener(new ExhibitionPageChangeListener(this));
					gridView.setAdapter(new NewsAdapter(
							getActivity(), list));
					return;
				} catch (Exception e) {
					e.printStackTrace();
					fetchContentGridRetry(url, gridView);
				}
			} else {
				Log.i("ResourceFragment", "请求缓存已过时，将到网络请求" + url.hashCode());
				fetchContentGridRetry(url, gridView);
			}
		} else {
			Log.i("ResourceFragment", "请求缓存不存在，将到网络请求" + url.hashCode());
			fetchContentGridRetry(url, gridView);
		}
	}
	
	/**
	 * 加载碎片内容.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 类别编号（由父级获得）
		Bundle data = getArguments();
		// Without arguments parentId stays null, and the first isNewsType call throws.
		if (data != null) {
			parentId = data.getString("parentId");
		}

		Log.i("ResourceFragment", "receive index:" + parentId);
		// The cast throws ClassCastException unless the host is a ResourceShareActivity;
		// ContentItemClickListener starts its service through this field.
		hostActivity = (ResourceShareActivity)getActivity();

		// 获取屏幕密度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Set before loadRootList, because a cache hit calls setupTitles synchronously and that
		// method reads density.
		density = dm.density;

		// 加载fragment
		View fragmentView = inflater.inflate(R.layout.resources_fragment, null);
		// 加载相关组件（标签、内容）
		initViews(fragmentView, inflater);
		// 请求大标题子项
		loadRootList(buildRequestUrl(parentId), inflater, fragmentView);
		// Titles and pages load independently; on a network miss the tabs fill in later, while the
		// pages already exist.
		setupPager(fragmentView, inflater, parentId);

		return fragmentView;
	}
	
}
