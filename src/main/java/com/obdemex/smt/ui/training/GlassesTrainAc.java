/*
 * Drives an eye-training screen whose rows list the training items fetched from the server. Each
 * row can play a bundled or remote MP3 through the shared MediaPlayTools player, and can play an
 * MP4 in an embedded VideoPlayer from a downloaded local copy or the remote URL. Two stored row
 * positions, playIndexMp3 and playIndexMp4, let each kind of playback find the other's row so that
 * audio and video do not run together. The audio completion listener reports the finished item to
 * the server and shows the finish button, which reports it again and closes the screen. Downloads
 * run on background threads and reach the UI only through the handler's message codes.
 */
package com.obdemex.smt.ui.training;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.mode.GlassesTrainBean;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.lib.lib_ui.listener.OneBtnClickListern;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.HttpUtils;
import com.rallerel.library.http.listern.DownloadFileListener;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.FileUtils;
import com.rallerel.library.utils.LogUtils;
import com.rallerel.library.utils.MediaPlayTools;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.inter.listener.OnCompletedListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnPlayOrPauseListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoControlListener;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

/**
 * 眼镜训练
 */

public class GlassesTrainAc extends BaseAct {
    /**
     * Chunk size in bytes for each read from the download stream and each write to the file.
     */
    private static int sBufferSize = 8192;
    @BindView(R.id.rcv_glasses)
    RecyclerView rcv;
    /**
     * Directory on external storage that receives copies of the four bundled audio assets; the
     * four paths below all sit inside it.
     */
    private final String MEDIE_PATH = Environment.getExternalStorageDirectory().getPath() + "/media/";
    private String SHI_PATH = MEDIE_PATH + "ShiSiCao1.mp3";
    private String MI_PATH = MEDIE_PATH + "MiZiCao1.mp3";
    private String ZHUAN_PATH = MEDIE_PATH + "ZhuanQuanQuan1.mp3";
    private String KXYT_PATH = MEDIE_PATH + "KeXueYuanTiao.mp3";
    /**
     * Download directory for videos, created in onCreate; a video's local copy is named by the
     * last path segment of its URL.
     */
    private final String FILE_PATH = FileUtils.getSDKPath() + File.separator + "videoFile" + File.separator;

    /**
     * Adapter position of the last row whose audio was tapped, or -1 before any tap; it also marks
     * which row is drawn in the highlight colour.
     */
    int playIndexMp3 = -1;
    /**
     * Adapter position of the row whose video was last started, or -1; playMp3 and onSeek use it
     * to find that row's player.
     */
    int playIndexMp4 = -1;
    /**
     * Read from the launching intent; "1" and "2" select different hint text, row layouts and row
     * setup in bindView.
     */
    String type;
    @BindView(R.id.tv_grain_info)
    TextView tv_grain_info;
    @BindView(R.id.iv_over)
    ImageView iv_over;
    PowerManager.WakeLock mWakeLock;//锁屏唤醒


    /**
     * Shared model for the adapter and both players; rows are addressed by adapter position, so
     * indexes stay valid only while this list is not reordered.
     */
    List<GlassesTrainBean> list = new ArrayList<>();
    /**
     * Id of the item whose audio was last started, set by each new PalyListern; the finish button
     * does nothing while it is empty.
     */
    String curGameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible, so a long training session does not
        // let the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Creates the download directory up front so later file writes into it do not need to
        // create it.
        File file = new File(FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void initView() {
        // Read before the adapter is built because getViewId and bindView both branch on it.
        type = getIntent().getStringExtra("type");
        tv_grain_info.setText(("1".equals(type) ? "三选一可完成本项训练" : "每天训练10分钟即可\n打开视频后,请戴上红蓝眼镜,横屏播放"));
        // Starts copying the bundled audio to storage at once, so local files are likely ready by
        // the time a row is tapped.
        writeMedei();
        initOnlyTitle(getIntent().getStringExtra("title"));

        rcv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to the still empty list; getService at the end of initView fills it
        // and calls notifyDataSetChanged.
        rcv.setAdapter(new BaseRecyclerAdapter(this, list) {
            @Override
            public int getViewId() {
                // Every type other than "2", including a missing type, uses the standard row
                // layout.
                return "2".equals(type) ? R.layout.rcv_glasses_train1 : R.layout.rcv_glasses_train;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, Object item) {
                GlassesTrainBean bean = (GlassesTrainBean) item;
                LinearLayout ll_item_bg = holder.getView(R.id.ll_item_bg);
                RelativeLayout rlPlayMp3 = holder.getView(R.id.rl_paly_mp3);
                FrameLayout rlPlayMp4 = holder.getView(R.id.rl_paly_mp4);
                ImageView iv_item_view_bg = holder.getView(R.id.iv_item_view_bg);
                ImageView iv_game = holder.getView(R.id.iv_game);
                TextView tv_game_name = holder.getView(R.id.tv_game_name);
                ProgressBar bar = holder.getView(R.id.bar);
                TextView tv_game_time = holder.getView(R.id.tv_game_time);
                ImageView iv_play = holder.getView(R.id.iv_play);
                TextView tv_paly = holder.getView(R.id.tv_paly);
                ImageView iv_play_video = holder.getView(R.id.iv_play_video);
                VideoPlayer video_player = holder.getView(R.id.video_player);

                iv_item_view_bg.setVisibility(View.INVISIBLE);
                tv_game_name.setText(bean.getName());
                // For type "2" the audio controls are hidden and only the video button shows; for
                // type "1" the row's background and video area depend on whether the item has a
                // video URL.
                if ("2".equals(type)) {
                    rlPlayMp3.setVisibility(View.GONE);
                    iv_play_video.setVisibility(View.VISIBLE);
                    iv_game.setImageResource(R.mipmap.icon_ltrx);
                } else if ("1".equals(type)) {
                    // An empty or null video URL hides the video frame.
                    if (TextUtils.isEmpty(bean.getVideoUrl())) {
                        rlPlayMp4.setVisibility(View.GONE);
                        ll_item_bg.setBackgroundResource(R.mipmap.bg_yjxl2);
                    } else {
                        ll_item_bg.setBackgroundResource(R.mipmap.bg_yjxl);
                        iv_play_video.setVisibility(View.VISIBLE);
                        rlPlayMp4.setVisibility(View.VISIBLE);
                    }
                }
                // Both values are seconds, formatted as mm:ss by getTime; for example, curTime 30
                // and time 120 give "00:30/02:00".
                tv_game_time.setText(getTime(bean.getCurTime()) + "/" + getTime(bean.getTime()));

                // A zero or negative total leaves the bar's max alone and shows no progress.
                if (bean.getTime() > 0) {
                    bar.setMax(bean.getTime());
                    bar.setProgress(bean.getCurTime());
                } else {
                    bar.setProgress(0);
                }
                tv_paly.setText(bean.isPlay() ? "暂停" : "播放");
                iv_play.setImageResource(bean.isPlay() ? R.mipmap.icon_stop_red : R.mipmap.icon_play_red);

                // Only the row at playIndexMp3 is drawn in the highlight colour, so a recycled row
                // loses the highlight when rebound to another item.
                tv_game_name.setTextColor(getResources().getColor(playIndexMp3 == holder.getAdapterPosition() ? R.color.app_font_red : R.color.default_font_gray));
                tv_game_time.setTextColor(getResources().getColor(playIndexMp3 == holder.getAdapterPosition() ? R.color.app_font_red : R.color.default_font_gray));
                tv_paly.setTextColor(getResources().getColor(playIndexMp3 == holder.getAdapterPosition() ? R.color.app_font_red : R.color.default_font_gray));
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so it matches
                        // the row's current item even after inserts or moves.
                        palyMp3(StringUtils.getHttpPath(bean.getUrl()), holder.getAdapterPosition(), holder);
                    }
                });

                // Builds a fresh controller for each bind and points the player at the remote
                // video first; tapping the play overlay may later switch it to a local file.
                if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                    video_player.setPlayerType(222);//IjkPlayer或MediaPlayer
                    video_player.continueFromLastPosition(false);//不从上次播放位置继续
                    VideoPlayerController controller = new VideoPlayerController(getApplicationContext());
                    controller.setTitle("");
                    controller.setTopVisibility(false);
                    controller.setTvAndAudioVisibility(false, false);

                    controller.setOnVideoControlListener(new OnVideoControlListener() {
                        @Override
                        public void onVideoControlClick(int flag) {
                            log("=======onVideoControlClick=======" + flag);
                        }
                    });

                    controller.setCenterPlayer(true, 0);

                    video_player.setController(controller);
                    controller.setOnCompletedListener(new OnCompletedListener() {
                        @Override
                        public void onCompleted() {
                            log("==========onCompleted===========");
                        }
                    });

                    controller.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
                        @Override
                        public void onPlayOrPauseClick(boolean isPlay) {
                            log("=======onPlayOrPauseClick=======" + isPlay);
                        }
                    });
                    // Each lookup is null-checked because these ids may not exist in the
                    // controller's view tree; when found, the view is hidden.
                    if (controller.findViewById(R.id.back) != null) {
                        controller.findViewById(R.id.back).setVisibility(View.INVISIBLE);
                    }
                    if (controller.findViewById(R.id.share) != null) {
                        controller.findViewById(R.id.share).setVisibility(View.INVISIBLE);
                    }
                    if (controller.findViewById(R.id.top) != null) {
                        controller.findViewById(R.id.top).setVisibility(View.INVISIBLE);
                    }
                    video_player.setUp(StringUtils.getHttpPath(bean.getVideoUrl()), null);
                    controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoadUtil.loadBigImage(StringUtils.getHttpPath(bean.getImage()), controller.imageView());
                }
                // Plays the video only if StringUtils.isMp4 accepts the URL; otherwise message 104
                // shows a format error dialog.
                iv_play_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isMp4(bean.getVideoUrl())) {
                            // Hides the overlay button and pauses the shared audio player before
                            // any video starts.
                            v.setVisibility(View.INVISIBLE);
                            if (MediaPlayTools.getInstance().isPlaying()) {
                                MediaPlayTools.getInstance().pause();
                            }
                            String path = bean.getVideoUrl();
                            File file = new File(FILE_PATH, getFileName(path));
                            // A file of 50 bytes or less is treated as absent, so an empty or stub
                            // file from a failed download is not played.
                            if (file.exists() && file.length() > 50) {
                                video_player.setUp(file.getPath(), null);
                                playMp4(video_player, holder);
                            } else {
                                // When there is no usable local copy, a two-button dialog decides
                                // between downloading and starting playback.
                                DialogFactory.showTwoBtnDialog(getActivity(), "提示", "是否下载文件?", "取消", "立即下载", new OkOrCancleClickListener() {
                                    @Override
                                    public void callBack(boolean isOk) {
                                        if (!isOk) {
                                            // Runs loadVideo on a new thread so the request and
                                            // disk write stay off the main thread; progress
                                            // reaches the UI only through the handler.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadVideo(path);
                                                }
                                            }).start();

                                        } else {
                                            playMp4(video_player, holder);
                                        }
                                    }
                                });
                            }
                        } else {
                            handler.sendEmptyMessage(104);
                        }
                    }
                });
            }

        });
        getService();

    }

    /**
     * Formats seconds as minutes and seconds, each padded to two digits; 125 gives "02:05"
     * (125/60=2, 125%60=5). Minutes are not capped, so 3725 gives "62:05".
     */
    String getTime(int time) {
        StringBuilder builder = new StringBuilder();
        builder.append(time / 60 > 9 ? time / 60 : "0" + time / 60).append(":").append(time % 60 > 9 ? time % 60 : "0" + time % 60);
        return builder.toString();
    }

    /**
     * Handles a tap on a row's audio button. A tap on the same row toggles play and pause, and a
     * tap on another row first resets the old row and then starts the new one. For one of the four
     * names known to getMediaPath, the local copy replaces the URL when that file exists.
     */
    void palyMp3(String url, int index, RecyclerViewHolder holder) {
        // An unknown name yields "", which falls through to the remote path; a known name whose
        // file is missing keeps the URL passed in.
        String temPath = getMediaPath(list.get(index).getName());
        if (!TextUtils.isEmpty(temPath)) {
            File file = new File(temPath);
            if (file.exists()) {
                url = temPath;
            }
        } else {
            url = StringUtils.getHttpPath(url);
        }
        if (index == playIndexMp3) {
            playMp3(index, url, !list.get(index).isPlay(), holder);
        } else {
            if (playIndexMp3 != -1) {
                setMp3StopViewStatue();
            }
            playMp3(index, url, true, holder);
        }
        // Updated after playMp3 so that setMp3StopViewStatue above still acts on the previously
        // selected row.
        playIndexMp3 = index;
    }

    /**
     * Redraws the given holder's controls for the new state, stores the state in the model, and
     * then starts or stops the shared audio player.
     */
    void playMp3(int index, String url, boolean isPlay, RecyclerViewHolder holder) {
        ImageView iv_play = holder.getView(R.id.iv_play);
        TextView tv_paly = holder.getView(R.id.tv_paly);
        TextView tv_game_time = holder.getView(R.id.tv_game_time);
        TextView tv_game_name = holder.getView(R.id.tv_game_name);

        tv_paly.setText(isPlay ? "暂停" : "播放");
        tv_paly.setTextColor(getResources().getColor(isPlay ? R.color.app_font_red : R.color.default_font_gray));
        tv_game_time.setTextColor(getResources().getColor(isPlay ? R.color.app_font_red : R.color.default_font_gray));
        tv_game_name.setTextColor(getResources().getColor(isPlay ? R.color.app_font_red : R.color.default_font_gray));
        iv_play.setImageResource(isPlay ? R.mipmap.icon_stop_red : R.mipmap.icon_play_red);

        // The model is updated as well as the views, so bindView draws the same state when this
        // row is recycled and rebound.
        list.get(index).setPlay(isPlay);
        // Pauses any playing video so that audio and video never sound together. A stored position
        // of -1 or one with no row on screen gives null and is skipped.
        View view = rcv.getLayoutManager().findViewByPosition(playIndexMp4);
        if (view != null) {
            VideoPlayer video_player = view.findViewById(R.id.video_player);
            if (video_player != null && video_player.isPlaying()) {
                video_player.pause();
            }
        }
        // Each start installs a new PalyListern, which also records the item's id in curGameId;
        // playVoice starts from position 0.
        if (isPlay) {
            MediaPlayTools.getInstance().setOnVoicePlayCompletionListener(new PalyListern(index, holder)).playVoice(url, 0);
        } else {
            MediaPlayTools.getInstance().stop();
        }
    }

    /**
     * Stops any playing audio and resets its row before the video starts, then records this row as
     * the video row.
     */
    void playMp4(VideoPlayer player, RecyclerViewHolder holder) {
        setMp3StopViewStatue();
        player.start();
        playIndexMp4 = holder.getAdapterPosition();
    }

    /**
     * Stops the audio for the row at playIndexMp3 and restores that row's idle look; it does
     * nothing if no row was ever selected or the item is already stopped.
     */
    void setMp3StopViewStatue() {
        if (playIndexMp3 == -1) {
            return;
        }
        if (list.get(playIndexMp3).isPlay()) {
            MediaPlayTools.getInstance().stop();
            list.get(playIndexMp3).setPlay(false);
            // The row may be off screen, in which case only the model is changed and bindView
            // draws the idle state when it returns.
            View view = rcv.getLayoutManager().findViewByPosition(playIndexMp3);
            if (view != null) {
                ImageView iv_play = view.findViewById(R.id.iv_play);
                TextView tv_paly = view.findViewById(R.id.tv_paly);
                TextView tv_game_time = view.findViewById(R.id.tv_game_time);
                TextView tv_game_name = view.findViewById(R.id.tv_game_name);
                tv_paly.setText("播放");
                tv_paly.setTextColor(getResources().getColor(R.color.default_font_gray));
                tv_game_time.setTextColor(getResources().getColor(R.color.default_font_gray));
                tv_game_name.setTextColor(getResources().getColor(R.color.default_font_gray));
                iv_play.setImageResource(R.mipmap.icon_play_red);
            }
        }
    }

    /**
     * Reports the current item's end to the server and closes the screen once the server answers
     * with success.
     */
    @OnClick(R.id.iv_over)
    public void click() {
        if (!TextUtils.isEmpty(curGameId)) {
            over(curGameId, true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_glasses_train;
    }

    @Override
    public void getService() {
        super.getService();
        HttpHelp.getGameEyeList(type, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                list.addAll(JsonUtils.getInstance().buildFastJson().jsonToList(data, GlassesTrainBean.class));
                rcv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Reports the end without closing the screen; the completion listener uses this form.
     */
    void over(String id) {
        over(id, false);
    }

    /**
     * Sends the end report for the given item id; the screen is finished only when isOnclick is
     * true and the request succeeds.
     */
    void over(String id, boolean isOnclick) {
        HttpHelp.endGameEye(id, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                if (isOnclick) {
                    finish();
                }
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }

    @Override
    public void back() {
        onBackPressed();
    }

    /**
     * If the player manager reports that it handled the back press, the screen stays open;
     * otherwise the video player is released before the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (VideoPlayerManager.instance().onBackPressed()) {
            return;
        }
        VideoPlayerManager.instance().releaseVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
    }

    /**
     * Releases any video player when the screen loses focus; the wake lock is released only if one
     * was set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    /**
     * Suspends the video player when the screen is hidden; onRestart resumes it when the screen
     * returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VideoPlayerManager.instance().resumeVideoPlayer();
    }

    /**
     * Stops the shared audio player and releases the video player so neither keeps playing after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayTools.getInstance().stop();
        VideoPlayerManager.instance().releaseVideoPlayer();
    }

    /**
     * Copies the four bundled audio assets into the media directory on a background thread. Each
     * file is copied only if it does not exist yet, so later launches skip the copy.
     */
    void writeMedei() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(MEDIE_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file_mi = new File(MI_PATH);
                if (!file_mi.exists()) {
                    boolean isWrite = FileUtils.writeAssetsFileToFile(getContext(), "media/米字操.mp3", MI_PATH);
                    log("======十字操==========" + isWrite);
                }
                File file_shi = new File(SHI_PATH);
                if (!file_shi.exists()) {
                    boolean isWrite = FileUtils.writeAssetsFileToFile(getContext(), "media/十字操.mp3", SHI_PATH);
                    log("====米字操============" + isWrite);
                }
                File zhuan = new File(ZHUAN_PATH);
                if (!zhuan.exists()) {
                    boolean isWrite = FileUtils.writeAssetsFileToFile(getContext(), "media/转圈圈.mp3", ZHUAN_PATH);
                    log("=====转圈圈===========" + isWrite);
                }
                File kxyt = new File(KXYT_PATH);
                if (!kxyt.exists()) {
                    boolean isWrite = FileUtils.writeAssetsFileToFile(getContext(), "media/科学远眺.mp3", KXYT_PATH);
                    log("=====科学远眺===========" + isWrite);
                }
            }
        }).start();
    }

    /**
     * Maps one of four fixed item names to its local audio path; any other name, including null,
     * returns "".
     */
    String getMediaPath(String name) {
        if ("十字操".equals(name)) {
            return SHI_PATH;
        } else if ("米字操".equals(name)) {
            return MI_PATH;
        } else if ("转圈圈".equals(name)) {
            return ZHUAN_PATH;
        } else if ("科学远眺".equals(name)) {
            return KXYT_PATH;
        }
        return "";
    }

    /**
     * Per-playback callback from the shared audio player, holding the row index and the holder
     * that was tapped.
     */
    class PalyListern implements MediaPlayTools.OnVoicePlayCompletionListener {
        int index;
        RecyclerViewHolder holder;

        public PalyListern(int index, RecyclerViewHolder holder) {
            this.index = index;
            this.holder = holder;
            // Building the listener has a side effect: it makes this item the one the finish
            // button reports.
            curGameId = "" + list.get(index).getId();
        }


        @Override
        public void completion() {
            list.get(index).setPlay(false);
            list.get(index).setCurTime(list.get(index).getTime());
            rcv.getAdapter().notifyItemChanged(index);
            iv_over.setVisibility(View.VISIBLE);
            over("" + list.get(index).getId());
        }

        @Override
        public void onSeek(int time, int duration) {
            // The row showing this item now, if any: the holder kept from the tap may have been
            // recycled for another item.
            holder = (RecyclerViewHolder) rcv.findViewHolderForAdapterPosition(index);
            // Skips the view update when the row is off screen; the model is still updated on the
            // next tick that finds it.
            if (holder != null) {
                list.get(index).setPlay(true);
                // Player times are divided by 1000 to get the whole seconds that getTime formats;
                // for example, 30500 and 120000 give "00:30/02:00".
                list.get(index).setCurTime(time / 1000);
                list.get(index).setTime(duration / 1000);
                ProgressBar bar = holder.getView(R.id.bar);
                TextView tv_game_time = holder.getView(R.id.tv_game_time);
                tv_game_time.setText(getTime(time / 1000) + "/" + getTime(duration / 1000));
                // The bar uses the player's raw units here, while bindView uses seconds; both give
                // the same fraction, for example 30500 of 120000 and 30 of 120.
                bar.setMax(duration);
                bar.setProgress(time);
            }
            // Stops the audio as soon as a progress tick finds the app out of the foreground.
            if (!AppTool.isRunningForeground(getContext())) {
                list.get(index).setPlay(false);
                MediaPlayTools.getInstance().stop();
                rcv.getAdapter().notifyItemChanged(index);
            }

            // If a video started meanwhile in the recorded video row and is playing, the audio is
            // stopped so the two do not sound together.
            if (playIndexMp4 != -1) {
                View view = rcv.getLayoutManager().findViewByPosition(playIndexMp4);
                if (view != null) {
                    VideoPlayer video_player = view.findViewById(R.id.video_player);
                    if (video_player != null && video_player.isPlaying()) {
                        setMp3StopViewStatue();
                        list.get(playIndexMp3).setPlay(false);
                    }
                }
            }
        }

        @Override
        public void error() {
            LogUtils.e("========播放异常====error=============");
            handler.sendEmptyMessage(103);
            list.get(index).setPlay(false);
            rcv.getAdapter().notifyItemChanged(index);
        }
    }


    /**
     * Created on the main thread with the activity, so messages sent from download threads are
     * handled on the main thread: 100 to 102 give download status toasts, 103 a playback error
     * dialog, and 104 a format error dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                toast("开始下载...");
            } else if (msg.what == 101) {
                toast("下载完成了");
            } else if (msg.what == 102) {
                toast("下载失败");
                // Message 102 carries the target file path in obj; the partial file is deleted so
                // a later tap does not see it as downloaded.
                String filePath = (String) msg.obj;
                File file = new File(filePath);
                try {
                    file.delete();
                } catch (Exception e) {
                }
            } else if (msg.what == 103) {
                DialogFactory.showOneBtnDialog(getActivity(), "播放异常,请联系管理员!", new OneBtnClickListern() {
                    @Override
                    public void callBack() {
                        MediaPlayTools.getInstance().stop();
                    }
                });
            } else if (msg.what == 104) {
                DialogFactory.showOneBtnDialog(getActivity(), "视频文件格式错误,请联系管理员!", new OneBtnClickListern() {
                    @Override
                    public void callBack() {
                        MediaPlayTools.getInstance().stop();
                    }
                });
            }
        }
    };

    /**
     * Posts the start toast, then hands the URL to HttpUtils; the response body is streamed into
     * FILE_PATH under the URL's last path segment.
     */
    void loadVideo(String path) {
        handler.sendEmptyMessage(100);
        HttpUtils.getInstance().loadFile(StringUtils.getHttpPath(path), new DownloadFileListener() {
            @Override
            public void onStart() {
                Log.e("", "======onStart============");
            }

            @Override
            public void onProgress(int progress) {
                Log.e("", "======onProgress============" + progress);
            }

            @Override
            public void loadFile(ResponseBody responseBody) {
                // This listener is passed into the writer, so the writer's onStart, onProgress,
                // onFinish and onError calls come back to the callbacks here.
                writeFile(getFileName(path), responseBody, this);
            }

            @Override
            public void onFinish(String path) {
                Log.e("", "======onFinish============" + path);
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onError(String error) {
                // The failure message carries the same path that writeFile targets, so the handler
                // can delete the partial file.
                handler.obtainMessage(102, FILE_PATH + getFileName(path)).sendToTarget();
                Log.e("", "======onError============" + error);
            }
        });
    }

    void writeFile(String name, ResponseBody responseBody, DownloadFileListener listern) {
        writeResponseToDisk(FILE_PATH + name, responseBody, listern);
    }

    /**
     * Returns the text after the last "/"; "a/b/c.mp4" gives "c.mp4", and a path with no "/" is
     * returned whole because lastIndexOf gives -1.
     */
    String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * Uses the body's declared content length as the total for percentage progress.
     */
    private static void writeResponseToDisk(String path, ResponseBody body, DownloadFileListener listern) {
        File file = new File(path);
        InputStream is = body.byteStream();
        long totalLength = body.contentLength();
        writeFileFromIS(file, is, totalLength, listern);
    }

    /**
     * Copies the stream into the file in sBufferSize chunks, reporting start, percent progress and
     * finish to the listener, or onError on an IOException. Progress is 100 times the bytes so far
     * divided by the total; 4096 of 8192 bytes gives 50.
     */
    private static void writeFileFromIS(File file, InputStream is, long totalLength, DownloadFileListener listern) {
        listern.onStart();//开始下载
        //创建文件
        if (!file.exists()) {
            // Only one missing directory level is created here; FILE_PATH itself is already made
            // in onCreate.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                listern.onError("createNewFile IOException");
            }
        }

        OutputStream os = null;
        long currentLength = 0;

        // onFinish is reached only when the loop ends without an IOException; an exception goes to
        // onError instead.
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[sBufferSize];
            int len;
            // read returns -1 at end of stream, and only len bytes of the buffer are written, so a
            // short last chunk does not add stale bytes.
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                //计算当前下载进度
                listern.onProgress((int) (100 * currentLength / totalLength));
            }
            //下载完成
            listern.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            listern.onError("IOException" + e.getMessage());
        } finally {
            // Each stream is closed in its own try so a failure closing the input still lets the
            // output close and flush its buffer.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
