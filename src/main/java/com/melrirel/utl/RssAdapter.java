/*
 * Lists podcast episodes and downloads one episode's mp3 at a time into an Ark/media folder on
 * external storage. getView binds each row and picks its icon from whether the file exists and
 * whether its title heads the shared Podcastdownlist list. A click starts a downloadTask thread
 * only when no download is running and the target path resolves inside the media folder. The
 * thread polls its FileDownloadThread workers each second into adapter fields, which
 * handlerdownload reads to update one status-bar notification and, at 100%, to mark the row as
 * downloaded. flagedownload, positiondown, title, fileSize and downloadedSize are shared by the
 * click handler, the thread and the handler.
 */
package com.melrirel.utl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrirel.impact.Mp3Player;
import com.melrirel.impact.ParseApplication;
import com.melrirel.impact.R;
import com.melrirel.impact.Strat;
import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RssAdapter extends BaseAdapter{

    private RssModel data;
    private static LayoutInflater inflater=null;
    private ImageView imgdownload;
    Context mContext;
    private ImageView imageViewClick;
    private File file;
    private String dowload;
    private ProgressBar downloadbar;
    /**
     * Set true when a download starts and back to false when the handler sees 100% or the failure
     * path runs; while it is true, download clicks are ignored.
     */
    private Boolean flagedownload = false;
    /**
     * These two maps key each row's download icon and target file by position, so the click
     * handler, the handler and the failure path can reach a row.
     */
    private Map<Integer, ImageView> listimage = new HashMap<Integer, ImageView>();
    private Map<Integer, File> listfile = new HashMap<Integer, File>();
    private List<Integer> intbar = new ArrayList<Integer>();
    public ImageLoader imageLoader;
    private Mp3Player player;
    private int screenWidth;
    private String title;
    private RssItemModel rssItemModel;
    private List<String > downloadnames=new ArrayList<String>();
    private int position;
    private int downloadedSize  = 0;
    private int fileSize  = 0;
    private long downloadtime;
    private int positiondown;
    /**
     * The first entry of its list is the title being downloaded; getView compares each row against
     * it, and the list is cleared when a download ends.
     */
    Podcastdownlist podcastdownlist = Podcastdownlist.getPodcastdownlist();
    private ParseApplication appState;

    public RssAdapter(Context context, int screenWidth, RssModel rssModel) {
        data=rssModel;
        this.screenWidth = screenWidth;
        mContext=context;
        imageLoader=new ImageLoader(mContext);
        appState = ((ParseApplication)context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return data.getItem().size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        View vi=convertView;
        if(convertView==null)
            vi = LayoutInflater.from(mContext).inflate(R.layout.rssrow, null);
            ImageView imgThumbnail=(ImageView)vi.findViewById(R.id.rssimage);
            ViewGroup.LayoutParams linearParams = imgThumbnail.getLayoutParams();
            imgThumbnail.setLayoutParams(linearParams);
            TextView txtTitle=(TextView)vi.findViewById(R.id.rssitemtitle);
            TextView description=(TextView)vi.findViewById(R.id.rssitemdescription);
            downloadbar = (ProgressBar)vi.findViewById(R.id.downloadbar);
            TextView date=(TextView)vi.findViewById(R.id.rssitemdate);
            Typeface typefacelight = Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Light.ttf");
            Typeface typefaceregular = Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Regular.ttf");
            txtTitle.setTypeface(typefaceregular);
            description.setTypeface(typefacelight);
            date.setTypeface(typefacelight);
            imgdownload = (ImageView) vi.findViewById(R.id.imgdownload);
            listimage.put(position, imgdownload);
            imgdownload.setTag(position);
            rssItemModel=data.getItem().get(position);

            // The target is named after the episode title: a title of Sunday gives
            // Ark/media/Sunday.mp3 under the external storage root.
            dowload = Environment.getExternalStorageDirectory() + "/Ark/media/"+rssItemModel.getTitle()+".mp3";
            file = new File(dowload);
            listfile.put(position, file);
            imgdownload.setImageResource(R.drawable.downloadpng);

            // An existing file is shown as downloaded unless its title is first in the shared
            // list, meaning it is still being written; that row keeps the touming icon set at the
            // click.
            if (file.exists()) {
                if(podcastdownlist.list.size()>0){
                    if(podcastdownlist.list.get(0).equals(rssItemModel.getTitle())){
                        listimage.get(position).setImageResource(R.drawable.touming);
                    }else {
                        imgdownload.setImageResource(R.drawable.downloaded);
                    }
                } else {
                        imgdownload.setImageResource(R.drawable.downloaded);
                    }

            }


            imgdownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A download starts only when the file does not exist yet, no other download is
                // running, and the title does not lead the path out of the media folder; any other
                // click is ignored.
                if (!listfile.get(position).exists()&&!flagedownload&&isInMediaDir(listfile.get(position))) {
                    imageViewClick = listimage.get(position);
                    imageViewClick.setImageResource(R.drawable.touming);
                    rssItemModel=data.getItem().get(position);
                    // Spaces in the mp3 address are encoded as %20 before it is opened; no other
                    // character is changed.
                    download(rssItemModel.getMp3guid().replace(" ", "%20"), rssItemModel.getTitle());
                    title = rssItemModel.getTitle();
                    podcastdownlist.list.add(title);
                    flagedownload = true;
                    positiondown = position;
                }
            }

            private void download(final String url, String filename) {
                    final String dowloadDir = Environment.getExternalStorageDirectory() + "/Ark/media/";
                    final File dirFile = new File(dowloadDir);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }

                    // A single worker fetches the whole file as one range.
                    final int downloadTN = 1;
                    final String fileName = filename+ ".mp3";
                    // The title is also added to the application-wide list in ParseApplication,
                    // starting a new list when none is set yet.
                    downloadnames.add(rssItemModel.getTitle());
                    List<String> downnames = new ArrayList<String>();
                    if (appState.getDownname() != null) {
                        downnames = appState.getDownname();
                    }
                    downnames.add(rssItemModel.getTitle());
                    appState.setDownname(downnames);
                    new downloadTask(url, downloadTN, dowloadDir + fileName).start();
            }

        });

            try{
            txtTitle.setText(rssItemModel.getTitle());
            }catch (Exception e){

            }
            try{
            description.setText(rssItemModel.getAuthor());
            }catch (Exception e){

            }
            try{
            date.setText(rssItemModel.getPubDate());
            }catch (Exception e){

            }

            return vi;
    }

    private boolean isInMediaDir(File f) {
        try {
            // Canonical paths resolve any .. in a title, so a title of ../x lands outside the
            // folder and is rejected. The trailing separator also makes a sibling folder such as
            // mediaold fail the prefix test.
            String base = new File(Environment.getExternalStorageDirectory() + "/Ark/media/").getCanonicalPath() + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

        /**
         * Downloads one URL into fileName by splitting it into threadNum byte ranges, each fetched
         * by its own FileDownloadThread into the same File. It then waits for all of them and
         * checks the total.
         */
        public class downloadTask extends Thread {
        String urlStr;
        private int threadNum = 5;
        String fileName;  // 文件保存名称
        private int downloadSizeMore;
        private int blockSize;
        String threadNo;

        public downloadTask(String urlStr, int threadNum, String fileName) {
            this.urlStr = urlStr;
            this.threadNum = threadNum;
            this.fileName = fileName;
        }

        public void run() {
            FileDownloadThread[] fds = new FileDownloadThread[threadNum];
            try {
                URL url = new URL(urlStr);
                URLConnection conn = url.openConnection();
                // This connection is used only for the length; each range is given the URL, not
                // this connection.
                conn.getInputStream();
                // This is -1 when the server sends no length. The one range then runs to the end
                // of the file, and the size is what was read once it is done.
                fileSize = conn.getContentLength(); // 根据响应获取文件大小
                // A length of 1000 with one thread gives blockSize 1000 and the single range 0 to
                // 999. With no length, the range is 0 to Integer.MAX_VALUE - 1.
                blockSize = (fileSize < 0 ? Integer.MAX_VALUE : fileSize) / threadNum; // 计算每条线程下载的文件大小
                // These are the bytes left over by the division: 1003 over 2 threads leaves 1,
                // which is counted in the progress sum from the start.
                downloadSizeMore = (fileSize % threadNum);
                // 该文件用来输出流
                File file = new File(fileName);

            /* threadNum个线程下载文件 */
                for (int i = 0; i < threadNum; i++) {
                    // 开始位置
                    int startPos = blockSize * i;
                    // 结束位置
                    int endPos = blockSize * (i + 1) - 1;
                    // 初始化 FileDownloadThread 类
                    FileDownloadThread fdt = new FileDownloadThread(url, file, startPos, endPos);
                    fdt.setName("Thread" + i);
                    fdt.start(); // 开始下载
                    fds[i] = fdt; // 将下载线程通过fds返回
                }
                boolean finished = false;
                // 检测是否下载完毕
                while (!finished) {
                    // The sum is rebuilt from the workers' counts on each pass, so downloadedSize
                    // is a fresh total and never counts a byte twice.
                    downloadedSize = downloadSizeMore;
                    finished = true;
                    for (int i = 0; i < fds.length; i++) {
                        downloadedSize += fds[i].getDownloadSize();
                        if (!fds[i].isFinished()) {
                            finished = false;
                        }
                    }
                    if (finished && fileSize < 0) {
                        fileSize = downloadedSize;
                    }
                    // Progress is posted to the handler so the notification is updated on the
                    // thread that created the handler; with no length, only once it is done.
                    if (fileSize >= 0) {
                        handlerdownload.sendEmptyMessage(0);
                    }
                    // Polls once a second; an update is queued on each pass, including the last
                    // one, after every range has finished.
                    sleep(1000);

                }// end while
                // A range whose connection failed ends early, short of the file's size. The sum and
                // size are this task's own: a download started once this one showed 100% has
                // already reset the adapter's fields.
                int received = downloadSizeMore;
                for (FileDownloadThread fdt : fds) {
                    received += fdt.getDownloadSize();
                }
                // With no length, getContentLength is -1, so this check never fails.
                if (received < conn.getContentLength()) {
                    throw new IOException("download cut short");
                }
            }catch(Exception e){
                e.printStackTrace();
                // A failed download leaves no partial file, gives its row the download icon back
                // and lets the next download start.
                new File(fileName).delete();
                handlerdownload.post(new Runnable() {
                    public void run() {
                        podcastdownlist.list.clear();
                        // Posted rather than run here, so the row's icon and the flag change on
                        // the handler's thread instead of this download thread.
                        listimage.get(positiondown).setImageResource(R.drawable.downloadpng);
                        flagedownload = false;
                    }
                });
            }
        }
    }




    /**
     * Built with no Looper argument, so it handles messages on the thread that constructed the
     * adapter.
     */
    Handler handlerdownload = new Handler() {
        public void handleMessage(Message msg) {

            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            int icon = R.drawable.ic_launcher;
            CharSequence tickerText = "Downloading";  //状态栏显示的通知文本提示
            long when = System.currentTimeMillis();  //通知产生的时间，会在通知信息里显示

            Notification.Builder builder = new Notification.Builder(mContext).setSmallIcon(icon).setTicker(tickerText).setWhen(when);


            Context context = mContext; //上下文
            CharSequence contentTitle ; //通知栏标题
            CharSequence contentText ;  //通知栏内容
            Intent notificationIntent = new Intent(); //点击该通知后要跳转的Activity
            // Tapping the notification opens Strat.
            notificationIntent.setClass(mContext, Strat.class);
            PendingIntent contentIntent;

            // For example, 512 of 1024 bytes gives 50. Completion is recognised only when the
            // result is exactly 100; a download that ends short is cleared as a failure by its
            // thread.
            int progress =  Double.valueOf((downloadedSize*1.0 / fileSize) * 100).intValue();
            // On completion the shared list is cleared, the downloading row gets its downloaded
            // icon, and the next download may start.
            if (progress == 100) {

                contentTitle = title;
                contentText = "Finished!";
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
                Notification notification = builder.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
                // Every message uses notification id 0, so each update replaces the previous one
                // instead of adding another.
                mNotificationManager.notify(0, notification);
                podcastdownlist.list.clear();
                listimage.get(positiondown).setImageResource(R.drawable.downloaded);
                flagedownload = false;
            }  else{
                contentTitle = title;
                contentText = "download :"+progress + "%";
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
                Notification notification = builder.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();

                mNotificationManager.notify(0, notification);
            }

        }
    };



}
