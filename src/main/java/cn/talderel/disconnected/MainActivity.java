/*
 * Shows the diary's main screen: entries from the SQLite "items" table, newest first, with any
 * saved draft placed at the top, plus total, last-week and today counts. The list fills in pages
 * from a query cursor that stays open in a field, so loadMoreItems can read further rows as the
 * user scrolls. Bitmaps are cached per list position and recycled on pause, on low memory and
 * before a search. A lock screen, opened for a result, gates loading. onResume reloads the list
 * after unlocking, and reloads as many entries as were already shown.
 */
package cn.talderel.disconnected;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {

    /**
     * Passed to Utils.applyTheme in onCreate before the views are wired.
     */
    private static int themeColor = R.color.theme_blue;

    static int thumbnailSize = 100;
    /**
     * With the do-while loops reading rows until the cursor position reaches this value, each page
     * holds exactly 30 rows, or fewer when the table runs out.
     */
    private static int pageSize = 30;    //每次懒加载的Item数量
    private NoteDatabaseHelper dbHelper;
    ItemListAdapter adapter;
    /**
     * Stays true while a lock screen result is pending, and onResume skips loading until it is
     * cleared.
     */
    private boolean locked = true;
    List<DiaryItem> items=new ArrayList<>();    //listview中包含的item；
    DiaryItem selectedItem = null;    //被操作的Item；

    ListView listView = null;   //主界面的ListView对象
    /**
     * Takes two roles: after loadItems it holds the table's full row count, but onResume
     * overwrites it with items.size() first, so a reload reads back as many entries as were
     * showing. search sets it to 0 so only the first page loads.
     */
    private int totalCount = 0;    //已发布的条目数量；
    int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Both caches are keyed first by list position, then by a Long key within that row.
     */
    HashMap<Integer, HashMap<Long, ImageView>> imageViewCache = new HashMap<>();
    HashMap<Integer, HashMap<Long, Bitmap>> bitmapCache = new HashMap<>(); //图片缓存；
    RelativeLayout drawer = null; //菜单
    boolean drawerOpen = false;
    boolean animating = false;
    boolean drawerEnabled = true;    //是否允许打开侧滑菜单
    LinearLayout searchBar = null;    //搜索框
    EditText searchText = null;    //搜索框
    boolean searching = false; //是否正在搜索
    Object lock = new Object();
    double touchDownX=0;    //触屏时的坐标
    double touchDownY=0;
    SQLiteDatabase database = null;
    Cursor cursor = null;   //部分加载时保存查询信息，以便之后加载；


    /**
     * Only this request code is acted on in onActivityResult.
     */
    final private int lockRequestCode =1;
    final private int exitRequestCode = 2;

    Handler handler = new MainHandler(this);

    /**
     * Recycles each non-null bitmap for one position and sets its entry to null without removing
     * the key, so the map keeps its size. A position with no map is skipped.
     */
    private void recycleBitmaps(int position){
        HashMap<Long, Bitmap> map=bitmapCache.get(position);
        if(map!=null)
        {
            Long[] keys=map.keySet().toArray(new Long[0]);
            for (int i=0;i<keys.length;i++){
                Bitmap bitmap=map.get(keys[i]);
                if(bitmap!=null){
                    bitmap.recycle();
                }
                map.put(keys[i],null);
            }
        }
    }

    /**
     * Both ends are inclusive. When from is greater than to, as with 0 to -1, nothing runs.
     */
    final void recycleBitmapRange(int from,int to){
        for (int i=from;i<=to;i++)
        {
            recycleBitmaps(i);
        }
    }

    /**
     * Items and both caches are cleared on the calling thread before any background search starts.
     * Bitmaps for positions 0 to size-1 are recycled before the map is dropped, so they are
     * released rather than just unreferenced.
     */
    void search(final String toSearch){

        items.clear();
        recycleBitmapRange(0,bitmapCache.size()-1);
        bitmapCache.clear();
        imageViewCache.clear();

        // An empty query leaves search mode, and with totalCount at 0, loadItems reloads only the
        // first page.
        if (toSearch.equals("")) {
            searching = false;
            totalCount=0;
            loadItems();
        } else {
            searching = true;

            // The search runs off the UI thread, on a new thread for each call.
            Thread thread=new Thread(new SearchTask(MainActivity.this, toSearch));
            thread.start();
        }
    }

    private void loadItems(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The draft gets id 0, mood 1, and the current time as both timestamps. It is marked dirty
        // and placed first. loadMoreItems relies on id 0 to tell the draft apart from database
        // rows.
        if (prefs.getBoolean("PREFS_IS_DRAFTED",false))
        {
            Date now=new Date();
            DiaryItem draft=new DiaryItem(0,prefs.getString("PREFS_DRAFT_TEXT",""),String.valueOf(now.getTime()),String.valueOf(now.getTime()),1,prefs.getString("PREFS_DRAFT_IMAGES",""),prefs.getString("PREFS_DRAFT_MUSIC",""));
            draft.setDirty(true);
            items.add(draft);
        }
        // This query stays open in the field so loadMoreItems can read further rows from it later;
        // the one from an earlier load is closed first.
        if (cursor != null) {
            cursor.close();
        }
        cursor = database.query("items", null, null, null, null, null,
                "create_time DESC");
        if (cursor.moveToFirst()) {
            // First load: the loop stops after position 29, so 30 rows are added.
            if (totalCount==0){  //如果条目没有加载过
                do {
                    DiaryItem item = new DiaryItem(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor
                            .getColumnIndex("content")),String.valueOf(cursor.getLong(cursor.getColumnIndex("create_time"))),String.valueOf(cursor.getLong(cursor
                            .getColumnIndex("modified_time"))), cursor.getInt(cursor.getColumnIndex("mood")), cursor
                            .getString(cursor.getColumnIndex("images")), cursor.getString(cursor.getColumnIndex("music")));
                    items.add(item);
                }while (cursor.moveToNext()&&cursor.getPosition()<pageSize);
            }
            else
            {  //如果不止加载一部分
                // Reload: rows are added until items.size() reaches totalCount. Because the draft
                // counts toward size, a draft plus 44 rows refills a list that had 45 entries.
                do {
                    DiaryItem item = new DiaryItem(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor
                            .getColumnIndex("content")),String.valueOf(cursor.getLong(cursor.getColumnIndex("create_time"))),String.valueOf(cursor.getLong(cursor
                            .getColumnIndex("modified_time"))), cursor.getInt(cursor.getColumnIndex("mood")), cursor
                            .getString(cursor.getColumnIndex("images")), cursor.getString(cursor.getColumnIndex("music")));
                    items.add(item);
                }while (cursor.moveToNext()&&(items.size())<totalCount);
            }
        }
        adapter.notifyDataSetChanged();

        // This local Cursor shadows the field, so the count queries below are opened and closed
        // without disturbing the paging cursor.
        Cursor cursor =database.rawQuery("SELECT COUNT(id) FROM items", null);
        if (cursor.moveToFirst()){
            ((TextView)findViewById(R.id.total_count)).setText(String.valueOf(cursor.getInt(0)));
            totalCount=cursor.getInt(0);
        }
        cursor.close();

        // Sets todayDate to local midnight today. create_time holds epoch milliseconds, as the
        // getLong reads and these comparisons show.
        GregorianCalendar todayDate = new GregorianCalendar();
        GregorianCalendar nowDate = new GregorianCalendar();
        todayDate.setTimeInMillis(System.currentTimeMillis());//当前时间
        todayDate.set(Calendar.HOUR_OF_DAY, 0);//设置当天日期为0：0 0
        todayDate.set(Calendar.MINUTE, 0);
        todayDate.set(Calendar.SECOND, 0);
        todayDate.set(Calendar.MILLISECOND, 0);
        // Counts the seven days before today, excluding today: both bounds are strict, and the
        // span is 604,800,000 ms, which fits in an int.
        cursor =database.rawQuery("SELECT COUNT(id) FROM items WHERE create_time<"+todayDate.getTimeInMillis()+" AND create_time>"+(todayDate.getTimeInMillis()-7*24*60*60*1000), null);
        if (cursor.moveToFirst())
            ((TextView)findViewById(R.id.last_week_count)).setText(String.valueOf(cursor.getInt(0)));
        cursor.close();
        // Counts only entries created after today's midnight.
        cursor =database.rawQuery("SELECT COUNT(id) FROM items WHERE create_time>"+todayDate.getTimeInMillis(), null);
        if (cursor.moveToFirst())
            ((TextView)findViewById(R.id.today_count)).setText(String.valueOf(cursor.getInt(0)));
        cursor.close();
    }

    final void loadThumbnails(int itemId)
    {
        // Each call starts its own thread for that item's thumbnails.
        Thread thread=new Thread(new ImageLoadTask(MainActivity.this,itemId));
        thread.start();
    }

    final void loadMoreItems()
    {
        // Reads adapter position 0, the head of the list, not the first visible row. An empty list
        // gives null, and nothing loads.
        DiaryItem firstVisibleItem=(DiaryItem) listView.getItemAtPosition(0);
        if (firstVisibleItem!=null){
            int startIndex;
            // The draft is not in the cursor, so it is left out of the row offset. Example: a
            // draft plus 30 rows gives a count of 31, so reading resumes at cursor row 30.
            if (firstVisibleItem.getId()==0){
                startIndex=listView.getCount()-1;   //排除草稿项目;
            }
            else
            {
                startIndex=listView.getCount();
            }

            // When every cursor row is already listed, nothing is added and the adapter is not
            // notified.
            if (cursor.getCount()>startIndex){ //cursor中还有剩余
                if (cursor.moveToPosition(startIndex)){   //移动到特定位置

                    do {
                        DiaryItem item = new DiaryItem(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor
                                .getColumnIndex("content")),String.valueOf(cursor.getLong(cursor.getColumnIndex("create_time"))),String.valueOf(cursor.getLong(cursor
                                .getColumnIndex("modified_time"))), cursor.getInt(cursor.getColumnIndex("mood")), cursor
                                .getString(cursor.getColumnIndex("images")), cursor.getString(cursor.getColumnIndex("music")));
                        items.add(item);
                    }while (cursor.moveToNext()&&cursor.getPosition()<(startIndex+pageSize));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void openDrawer(){
        // Slides the drawer from fully off-screen (-width) to 0 over 300 ms with deceleration. The
        // update listener is given the width.
        if (drawerEnabled) {
            int width = drawer.getWidth();
            ValueAnimator slideAnimator = ValueAnimator.ofInt(-width, 0);
            slideAnimator.setDuration(300);
            slideAnimator.addUpdateListener(new DrawerOpenUpdateListener(MainActivity.this,width));
            slideAnimator.addListener(new DrawerOpenListener(MainActivity.this));
            slideAnimator.setInterpolator(new DecelerateInterpolator());
            slideAnimator.start();
        }
    }

    final void closeDrawer(){
        // Runs only when drawerOpen is set, so closing an already closed drawer does nothing.
        if (drawerOpen) {
            int width = drawer.getWidth();
            ValueAnimator slideAnimator = ValueAnimator.ofInt(0,-width);
            slideAnimator.setDuration(300);
            slideAnimator.addUpdateListener(new DrawerCloseUpdateListener(MainActivity.this,width));
            slideAnimator.addListener(new DrawerCloseListener(MainActivity.this));
            slideAnimator.setInterpolator(new DecelerateInterpolator());
            slideAnimator.start();
        }
    }

    final void showItemOptions(){
        findViewById(R.id.item_option_black_box).setVisibility(View.VISIBLE);
    }

    final void hideItemOptions(){
        // GONE also removes the overlay from layout, not just from view.
        findViewById(R.id.item_option_black_box).setVisibility(View.GONE);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android delivers this before onResume, so unlocking here lets the following onResume
        // load the list.
        switch (resultCode)
        {
            case RESULT_OK:
                if (requestCode==lockRequestCode)
                {
                    locked=false;
                    findViewById(R.id.lock_layout).setVisibility(View.GONE);
                }
                break;
            case RESULT_CANCELED:
                if (requestCode==lockRequestCode)
                {
                    // Backing out of the lock screen closes this activity as well.
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // locked stays true while the lock screen is up, so onResume does not load anything until
        // a result arrives.
        if (prefs.getBoolean("PREFS_LOCKED",false))
        {
            startActivityForResult(new Intent(MainActivity.this,LockActivity.class),lockRequestCode);
        }
        else
        {
            locked=false;
        }

        Utils.applyTheme(this, themeColor);

        dbHelper=new NoteDatabaseHelper(MainActivity.this,"Items.db",null,3);
        // This database and the adapter must exist before onResume, which calls loadItems.
        database = dbHelper.getReadableDatabase();

        listView = (ListView) findViewById(R.id.item_list);
        // The adapter holds the same items list, so adding to it and then calling
        // notifyDataSetChanged updates the view.
        adapter = new ItemListAdapter(MainActivity.this, MainActivity.this, R.layout.listview_item, items);
        listView.setAdapter(adapter);

        ((ImageView)findViewById(R.id.new_item_button)).setOnClickListener(new NewItemClickListener(MainActivity.this));

        drawer=(RelativeLayout)findViewById(R.id.drawer);
        drawer.setOnTouchListener(new SwipeNavListener(MainActivity.this));
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchText = (EditText) findViewById(R.id.search_text);
        findViewById(R.id.menu_icon).setOnClickListener(new MenuIconClickListener(MainActivity.this));
        findViewById(R.id.search_icon).setOnClickListener(new SearchToggleListener(MainActivity.this));
        searchText.addTextChangedListener(new SearchTextWatcher(MainActivity.this));
        findViewById(R.id.clear_search).setOnClickListener(new ClearTextListener(MainActivity.this));
        findViewById(R.id.settings_icon2).setOnClickListener(new SettingsClickListener(MainActivity.this));
        listView.setOnTouchListener(new SwipeNavTouchListener(MainActivity.this));
        ((ListView) findViewById(R.id.item_list)).setOnItemLongClickListener(new MainItemLongClickListener(MainActivity.this));
        ((ListView) findViewById(R.id.item_list)).setOnItemClickListener(new ItemClickListener(MainActivity.this));
        findViewById(R.id.item_option_view).setOnClickListener(new OptionViewClickListener(MainActivity.this));
        findViewById(R.id.item_option_edit).setOnClickListener(new OptionEditClickListener(MainActivity.this));
        findViewById(R.id.item_option_delete).setOnClickListener(new OptionDeleteClickListener(MainActivity.this));
        findViewById(R.id.item_option_cancel).setOnClickListener(new OptionCancelClickListener(MainActivity.this));
        listView.setOnScrollListener(new ListScrollListener(MainActivity.this));
        findViewById(R.id.item_option_black_box).setOnTouchListener(new OptionBlackBoxTouchListener(MainActivity.this));
        findViewById(R.id.lock_layout).setOnTouchListener(new LockTouchListener(MainActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The paging cursor is closed before the database it reads from.
        if (cursor!=null)
        {
            cursor.close();
        }
        database.close();
        adapter.reloadImages();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // Back closes an open drawer and is consumed. Otherwise the default handling applies.
            if (drawerOpen){
                closeDrawer();
                handled=true;
            }

        }
        if (!handled){
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onLowMemory() {

        // Keeps bitmaps for visible rows only. Example: visible 10 to 20 out of 50 recycles
        // positions 0 to 9 and 21 to 49.
        recycleBitmapRange(0,listView.getFirstVisiblePosition()-1);
        recycleBitmapRange(listView.getLastVisiblePosition()+1,listView.getCount()-1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings menu entry is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The lock overlay is shown on every pause. onResume hides it again only when unlocked.
        findViewById(R.id.lock_layout).setVisibility(View.VISIBLE);
        // Recycles every cached bitmap. Rows that are shown again need their images reloaded.
        recycleBitmapRange(0,adapter.getCount()-1);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (!this.locked)
        {
            // During a search the list is left alone, so its results survive the pause.
            if (!searching)
            {
                // Saved before clearing so loadItems refills as many entries as were shown,
                // instead of just the first page.
                totalCount=items.size();
                items.clear();
                this.loadItems();
            }
            findViewById(R.id.lock_layout).setVisibility(View.GONE);
        }
    }


}
