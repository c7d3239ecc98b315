/*
 * Shows the download rows held in ServieToDownload's static lists, which are parallel and indexed
 * by row position, so every list must keep the same length and order. Each getView call refreshes
 * the row's status, recounts running downloads across all rows, pauses or resumes rows to hold
 * near a limit of 100, and sets the row's icons. It then binds three click handlers: resume or
 * retry, pause, and a stop dialog. The retry and stop paths remove a row from the lists in one
 * shared order and refresh VideoDownloagingActivity.adapter.
 */
package com.daldelin.highqulityvideodownload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daldelin.highqulityvideodownload.activity.VideoDownloagingActivity;
import com.daldelin.highqulityvideodownload.utils.ServieToDownload;
import com.bumptech.glide.Glide;
import com.yandex.metrica.YandexMetrica;

import java.io.File;

public class DownloadListAdapter extends BaseAdapter {

    public Context context;
    /**
     * One field is shared by all rows; each close click replaces it, and the dialog's buttons act
     * on whatever dialog it holds at click time.
     */
    public Dialog dialog;
    /**
     * Static and overwritten on every getView call, so it holds only the most recently bound row's
     * progress; the text and bar below use it within the same call.
     */
    public static Integer progress;

    public DownloadListAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ServieToDownload.downloadIds.size();
    }

    @Override
    public Object getItem(int position) {
        return ServieToDownload.fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final  int position, View view, final ViewGroup parent)
    {
        final Integer downloadID = ServieToDownload.downloadIds.get(position);
        final String name = (String) getItem(position);
        final String purl = ServieToDownload.mediaUrls.get(position);
        final String url = ServieToDownload.sourceUrls.get(position);
        String mb = ServieToDownload.sizes.get(position);
        progress = ServieToDownload.progressList.get(position);

        // Captured before the refresh below, so the limit checks, icon choice and click handlers
        // all act on the status as it was when the row was read.
        final String states = ServieToDownload.statuses.get(position);


        // Reuses a recycled row view when one is passed in and inflates a new one only otherwise.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adepter_downlaod, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.item_text_title);
        TextView textView1 = (TextView) view.findViewById(R.id.item_text_url);
        TextView tvtitle = (TextView) view.findViewById(R.id.tv_title);

        final TextView titlemb = (TextView) view.findViewById(R.id.item_text_sub);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_iv);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.tvclose);
        final ProgressBar progressBar = (ProgressBar) view.
                findViewById(R.id.item_progress);
        final ImageView iconpause = (ImageView) view.findViewById(R.id.icon);

        final ImageView btnactionBar = (ImageView) view.findViewById(R.id.item_btn);

        AlertDialog.Builder builder = null;
        builder = new AlertDialog.Builder(context);
        titlemb.setVisibility(View.GONE);

        Glide.with(context).load(purl).centerCrop().placeholder(R.drawable.ic_video).into(imageView);

        // Stores the live status as its enum name, so the string checks below depend on the names
        // "RUNNING", "PAUSED" and "UNKNOWN".
        ServieToDownload.statuses.set(position, DownloadControls.getStatus(downloadID).toString());

        // The count is rebuilt from scratch on every row bind, after this row's status has been
        // refreshed.
        ServieToDownload.runningCount = 0;


        for (int i = 0; i < ServieToDownload.downloadIds.size(); i++) {
            String stata = ServieToDownload.statuses.get(i);
            if (stata.equals("RUNNING")) {
                ServieToDownload.runningCount += 1;
            }
        }

        // With more than 100 running, only rows at index 100 or later are paused; e.g. with 102
        // running, the row at index 100 (position+1 = 101) pauses while index 99 keeps running.
        if (ServieToDownload.runningCount > 100 && states.equals("RUNNING")) {
            if ((position + 1) > 100) {
                DownloadControls.pause(downloadID);
                Toast.makeText(context, " download paused", Toast.LENGTH_SHORT).show();
                ServieToDownload.statuses.set(position, DownloadControls.getStatus(downloadID).toString());
                iconpause.setVisibility(View.VISIBLE);
                btnactionBar.setVisibility(View.GONE);
            }
        }
        // Auto-resume skips rows whose progflag is true, which the pause button sets, so a user
        // pause is kept. At exactly 100 running neither branch fires.
        if (ServieToDownload.runningCount < 100 && states.equals("PAUSED")) {
            if (!ServieToDownload.progflag.get(position)) {
                DownloadControls.resume(downloadID);
                Toast.makeText(context, "download resumed", Toast.LENGTH_SHORT).show();
                ServieToDownload.statuses.set(position, DownloadControls.getStatus(downloadID).toString());
                iconpause.setVisibility(View.GONE);
                btnactionBar.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the branches above and follows the status captured before the refresh, so it
        // sets this draw's final icons; any other status leaves the visibility as it was.
        if (states.equals("RUNNING")) {

            btnactionBar.setVisibility(View.VISIBLE);
            iconpause.setVisibility(View.GONE);
        } else if (states.equals("PAUSED")) {
            iconpause.setVisibility(View.VISIBLE);
            btnactionBar.setVisibility(View.GONE);
        } else if (states.equals("UNKNOWN")) {
            iconpause.setVisibility(View.VISIBLE);
            btnactionBar.setVisibility(View.GONE);
        }


        textView.setText(name);
        textView1.setText(url);
        tvtitle.setText(progress.toString() + "%");
        progressBar.setProgress(progress);

        YandexMetrica.reportEvent("WpVideoActivity dowmlodingdialog_show");

        // Holds the download ID, not a progress value; the later copies pass the same ID into the
        // inner listeners.
        int currentprogress = downloadID;
        iconpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager)
                        parent.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // Every action in this handler requires an active, connected network; otherwise
                // only a toast is shown.
                if (networkInfo != null && networkInfo.isConnected()) {


                    // Compares against the count from the last row bind and blocks only when it is
                    // exactly 100.
                    if (ServieToDownload.runningCount == 100 && states.equals("PAUSED")) {
                        Toast.makeText(parent.getContext(), "No. of Downloads Limit Reached !!!", Toast.LENGTH_LONG).show();

                    } else if (states.equals("UNKNOWN")) {
                        // An UNKNOWN row is retried from scratch. The .temp file under the public
                        // Downloads DOWNLOADER folder is deleted and the row is dropped from every
                        // list. The service is then started again with the media URL as the "key"
                        // extra.
                        new File(BuilderConcat.finish(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()).append("/DOWNLOADER/"), name, ".temp")).delete();

                        ServieToDownload.mediaUrls.remove(position);
                        ServieToDownload.downloadIds.remove(position);
                        ServieToDownload.fileNames.remove(position);
                        ServieToDownload.sourceUrls.remove(position);
                        ServieToDownload.statuses.remove(position);
                        ServieToDownload.progressList.remove(position);
                        ServieToDownload.progflag.remove(position);
                        VideoDownloagingActivity.adapter.notifyDataSetChanged();
                        parent.getContext().startService(new Intent(parent.getContext(), ServieToDownload.class).putExtra("key", purl));

                    } else {
                        DownloadControls.resume(downloadID);
                        ServieToDownload.statuses.set(position, DownloadControls.getStatus(downloadID).toString());
                        // Clearing the flag lets the auto-resume check treat this row as not
                        // user-paused again.
                        ServieToDownload.progflag.set(position, false);
                        btnactionBar.setVisibility(View.VISIBLE);
                        iconpause.setVisibility(View.GONE);

                    }
                } else {
                    Toast.makeText(parent.getContext(), "Check Connection !!!", Toast.LENGTH_LONG).show();

                }
            }
        });


        final int currentprogress1 = currentprogress;
        btnactionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                YandexMetrica.reportEvent("WpVideoActivity click_imageButton2");
                DownloadControls.pause(downloadID);
                ServieToDownload.statuses.set(position, DownloadControls.getStatus(downloadID).toString());
                // Marks a user pause so the auto-resume branch in getView leaves this row paused.
                ServieToDownload.progflag.set(position, true);
                iconpause.setVisibility(View.VISIBLE);
                btnactionBar.setVisibility(View.GONE);
            }
        });

        final int currentprogress2 = currentprogress1;

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title is captured when the dialog opens. The stop handler compares it with
                // the title now at this position and gives up if they differ, e.g. after another
                // row was removed and the lists shifted.
                final String tittleutl = ServieToDownload.fileNames.get(position);
                YandexMetrica.reportEvent("WpVideoActivity click_tvClose");
                dialog = new Dialog(context);

                WindowUtils.setBackgroundColor(Color.TRANSPARENT, dialog.getWindow());

                dialog.setContentView(R.layout.stop_download_dilog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                TextView tvcancel = (TextView) dialog.findViewById(R.id.tvStop);
                tvcancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (ServieToDownload.mediaUrls != null && !ServieToDownload.mediaUrls.isEmpty()) {
                            String str = ServieToDownload.mediaUrls.get(position);
                            String currentTitle = ServieToDownload.fileNames.get(position);
                            if ((str == null || str.isEmpty()) || !tittleutl.equals(currentTitle)) {
                                return;
                            }

                            int id = currentprogress2;
                            int p = position;

                            YandexMetrica.reportEvent("WpVideoActivity click_tvStop");
                            DownloadRequestQueue instance = DownloadRequestQueue.getInstance();
                            // A request is present only while the queue still tracks it. The
                            // request is marked CANCELLED and its future is cancelled with
                            // interrupt. Cancellation callbacks and temp-file cleanup are then
                            // posted to their executors, and the request is removed from the map.
                            // If no request is found, only the list entries are removed.
                            final DownloadRequest task = instance.currentRequests.get(id);
                            if (task != null) {
                                task.status = DownloadStatus.CANCELLED;
                                if (task.future != null) {
                                    task.future.cancel(true);
                                }
                                DownloadDispatcher downloadDispatcher = DownloadDispatcher.getInstance();
                                ((ExecutorSupplier)downloadDispatcher.executors).callbackExecutor.execute(new CancelledTask(task));
                                final String tempPath = FileUtils.buildPath(task.directory, task.fileName);
                                int idx = task.downloadId;
                                final FileCleanupTask cleanupTask = new FileCleanupTask(idx, tempPath);
                                DownloadDispatcher downloadDispatcher_1 = DownloadDispatcher.getInstance();
                                ((ExecutorSupplier)downloadDispatcher_1.executors).backgroundExecutor.execute(cleanupTask);
                                instance.currentRequests.remove(Integer.valueOf(task.downloadId));
                            }


                            // Removes index p in the same list order as the retry path, so the
                            // parallel lists stay aligned before the activity adapter redraws.
                            ServieToDownload.mediaUrls.remove(p);
                            ServieToDownload.downloadIds.remove(p);
                            ServieToDownload.fileNames.remove(p);
                            ServieToDownload.sourceUrls.remove(p);
                            ServieToDownload.statuses.remove(p);
                            ServieToDownload.progressList.remove(p);
                            ServieToDownload.progflag.remove(p);
                            VideoDownloagingActivity.adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });

                TextView tvOK = (TextView) dialog.findViewById(R.id.tvCAncel);
                // This button only closes the dialog and leaves the download untouched.
                tvOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        YandexMetrica.reportEvent("WpVideoActivity click_tvcanel");

                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        return view;
    }
}
