/*
 * Shows a support conversation between the current user and an admin and lets the user send text
 * with an optional attached image. onCreate wires up the list, the attachment picker and the send
 * button, then loads the stored thread with getData when a connection exists. Sending adds an item
 * marked Sending to the shared mList at once, then a multipart upload changes it to Sent or Error
 * and refreshes the adapter. While the screen is resumed, a local broadcast named "AdminReply"
 * appends incoming admin messages to the same list.
 */
package com.cybenia.games.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.cybenia.games.R;
import com.cybenia.games.Utils.ImagePickerUtil;
import com.cybenia.games.Utils.Util;
import com.cybenia.games.adapters.AdapterThread;
import com.cybenia.games.enums.MessageStatus;
import com.cybenia.games.models.ItemReply;
import com.cybenia.games.models.Result;
import com.cybenia.games.models.response.ResGetReplies;
import com.cybenia.games.rest.ApiClient;
import com.cybenia.games.rest.ApiInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends BaseActivity {

    /**
     * Request codes compared in onActivityResult; image results are matched against
     * ImagePickerUtil's own codes instead, and only REQUEST_OTP_VERIFY is checked from this group.
     */
    int CHOOSE_IMAGE = 100;
    int REQUEST_CAMERA = 101;
    int REQUEST_OTP_VERIFY = 102;
    /**
     * Set by createImageFile; imageOutputUri is the FileProvider URI handed to the camera app as
     * the output target.
     */
    private String imageFilePath = "";
    private Uri imageOutputUri;

    /**
     * Path of the picked image waiting to be sent; an empty string means no attachment.
     * sendMessage resets it so each image goes with one message only.
     */
    String sImage = "";
    /**
     * The single backing list shared with AdapterThread; every add or clear is followed by
     * notifyDataSetChanged so the adapter stays in step.
     */
    ArrayList<ItemReply> mList = new ArrayList<>();

    RecyclerView recycler_view;
    AdapterThread obj_adapter;

    TextView tvMsg;
    AVLoadingIndicatorView progressBar;
    ImageView btnAttchment;
    EditText etComment;

    private ImagePickerUtil imagePickerUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvMsg = findViewById(R.id.tvMsg);
        progressBar = findViewById(R.id.progressBar);
        recycler_view = findViewById(R.id.recycler_view);
        // The adapter gets this same list instance, so later changes to mList appear after a
        // notify call without passing a new list.
        obj_adapter = new AdapterThread(mList, this,recycler_view);

        // Vertical and not reversed, so the oldest message is at the top and the newest is reached
        // by scrolling to the last index.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.setAdapter(obj_adapter);

        etComment = findViewById(R.id.etComment);
        imagePickerUtil = new ImagePickerUtil(this);
        btnAttchment = findViewById(R.id.btnAttchment);
        btnAttchment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker reports a file path, which is kept in sImage for the next send and
                // previewed inside the attachment button itself. A cancel leaves any earlier pick
                // in place.
                imagePickerUtil.showImagePicker(ChatActivity.this, new ImagePickerUtil.ImagePickerCompleteListener() {
                    @Override
                    public void setImage(String sImage) {
                        ChatActivity.this.sImage = sImage;
                        Uri uri = Uri.fromFile(new File(sImage));
                        setImageView(uri);
                    }
                    @Override
                    public void setImageCancel() {
                    }
                });
            }
        });

        // Sending needs both a connection and non-blank text, so an image alone is never sent. For
        // example "   " trims to length 0, the toast appears and sImage stays attached.
        findViewById(R.id.viewBtnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isConnected(ChatActivity.this)) {
                    String comment = etComment.getText().toString();
                    if (comment.trim().length() > 0) {
                        sendMessage(comment, sImage);
                    } else
                        Toast.makeText(ChatActivity.this.getApplicationContext(), "Please write some text!!", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ChatActivity.this.getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
            }
        });

        // Offline at start, the thread is not fetched and tvMsg keeps whatever text the layout
        // gives it.
        if (Util.isConnected(this)) {
            getData();
        }
    }

    /**
     * Fetches the whole reply thread for the current user id and replaces the contents of mList on
     * success. The spinner is hidden in both callbacks. When status is false or the list is null
     * the old items stay, and the empty-state text depends only on the resulting list size.
     */
    private void getData() {

        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResGetReplies> call = apiService.getReplies(Util.getUserId(ChatActivity.this));
        call.enqueue(new Callback<ResGetReplies>() {
            @Override
            public void onResponse(Call<ResGetReplies> call, Response<ResGetReplies > response) {

                progressBar.setVisibility(View.GONE);

                Log.d("resgetData",response.code()+" data : "+new Gson().toJson(response.body()));

                // Only a successful HTTP code with status true replaces the list; mList is cleared
                // just before addAll so a refetch does not duplicate messages.
                if (response.isSuccessful() && response.body().getStatus()) {
                    ArrayList<ItemReply> list = response.body().getList();
                    if(list!=null) {
                        mList.clear();
                        mList.addAll(list);
                        obj_adapter.notifyDataSetChanged();
                    }
                }

                if (mList.size()>0) {
                    Log.e("mList.size()",""+mList.size());
                    // The scroll waits 100 ms so the RecyclerView can lay out the new items first;
                    // the target index is read when the runnable runs, so it matches the list size
                    // at that moment.
                    recycler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recycler_view.smoothScrollToPosition(mList.size()-1);
                        }
                    },100);
                    tvMsg.setText("");
                }
                else {
                    tvMsg.setText("There is no any data available at the moment.");
                }
            }

            @Override
            public void onFailure(Call<ResGetReplies> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("CallApi",t.toString());
            }
        });
    }

    /**
     * Clears the input and the pending attachment first, so a second tap cannot resend the same
     * image, then shows the message at once as Sending. The final item is captured by the
     * callbacks, which update its status in place; a rejected message stays in the list marked
     * Error.
     */
    private void sendMessage(String message,String sImagePath){
        etComment.setText("");
        sImage = "";
        btnAttchment.setImageResource(R.drawable.ic_attachment);

        // Timestamp from the device clock in the default locale, in the same pattern the broadcast
        // receiver uses for admin messages.
        String newMsgDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
        // A locally created message has an empty id; the role "user", against "admin" in the
        // receiver, marks which side wrote it.
        final ItemReply item = new ItemReply("", Util.getUserId(this),message,"user",newMsgDate);
        item.setMessageStatus(MessageStatus.Sending);
        if(sImagePath!=null && sImagePath.trim().length()>0){
            item.setImageUri(Uri.fromFile(new File(sImagePath)));
        }
        mList.add(item);
        obj_adapter.notifyDataSetChanged();
        scrolToBottom();

        // Stays null when there is no attachment, and the call is then made with that null part
        // next to the user id and message.
        MultipartBody.Part imageFileBody=null;
        if (sImagePath!=null && sImagePath.trim().length()>0) {
            File file = new File(sImagePath);

            Log.d("sFileUpload", " "+file.getAbsolutePath());

            // The file is sent as image/jpeg whatever its real format, under the form field
            // "image" with its own file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            imageFileBody = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        }

        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), Util.getUserId(ChatActivity.this));
        RequestBody msg = RequestBody.create(MediaType.parse("text/plain"), message);

        // The upload goes through getClientAdvanced, while getData uses getClient.
        ApiInterface apiService = ApiClient.getClientAdvanced().create(ApiInterface.class);
        Call<Result> call = apiService.sendMessage(userId,msg,imageFileBody);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {

                Log.d("resCode"," : "+response.code());
                if (response.isSuccessful()){
                    // Status false shows the server's msg and marks the item Error; either way the
                    // adapter is refreshed to redraw the status.
                    if (response.body().getStatus()) {
                        item.setMessageStatus(MessageStatus.Sent);
                    }
                    else {
                        Toast.makeText(ChatActivity.this,response.body().getMsg(),Toast.LENGTH_LONG).show();
                        item.setMessageStatus(MessageStatus.Error);
                    }
                    obj_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Log.e("Error", "" + t.getMessage());
                Toast.makeText(ChatActivity.this, "Message not sent, please try again!", Toast.LENGTH_LONG).show();
                item.setMessageStatus(MessageStatus.Error);
                obj_adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Same delayed scroll and empty-state text as in getData, called right after a local send;
     * since an item was just added, the list is not empty there.
     */
    private void scrolToBottom(){
        if (mList.size()>0) {
            Log.e("mList.size()",""+mList.size());
            recycler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recycler_view.smoothScrollToPosition(mList.size()-1);
                }
            },100);
            tvMsg.setText("");
        }
        else {
            tvMsg.setText("There is no any data available at the moment.");
        }
    }

    /**
     * Any menu item, including the toolbar's up arrow, acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.onBackPressed();
        return true;
    }


    /**
     * Goes on only when some app can handle image capture. The photo file is created first so its
     * FileProvider URI can be passed as EXTRA_OUTPUT, and a failure to create it returns without
     * starting the camera. The authority is the package name plus ".provider".
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                // Error occurred while creating the File
                return;
            }

            imageOutputUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageOutputUri);
            startActivityForResult(intent, REQUEST_CAMERA);


        }
    }

    /**
     * Builds a name "IMG_" + yyyyMMdd_HHmmss + "_", to which createTempFile adds a unique part and
     * ".jpg", inside the app-specific Pictures folder, and records the absolute path in
     * imageFilePath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Gallery and camera results go to ImagePickerUtil, which then calls the setImage listener
     * registered in onCreate. The OTP branch only logs the returned "otp" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePickerUtil.REQUEST_GALLERY || requestCode == ImagePickerUtil.REQUEST_CAMERA) {
            imagePickerUtil.onActivityResult(requestCode,resultCode,data,ChatActivity.this);
        }
        if (requestCode == REQUEST_OTP_VERIFY && resultCode == RESULT_OK) {
            Log.d("result", "result : " + data.getStringExtra("otp"));
        }
    }

    /**
     * The attachment button doubles as the preview: the placeholder drawable shows while loading
     * and on error, and centerCrop fills the button.
     */
    private void setImageView(Uri uri){
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.profile_image_dummy_nw);
        requestOptions.error(R.drawable.profile_image_dummy_nw);
        requestOptions.centerCrop();
        Glide.with(this).setDefaultRequestOptions(requestOptions).load(uri).into(btnAttchment);
    }

    /**
     * Queries the DATA column of the content URI synchronously and returns the value from the
     * first row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor loader = new CursorLoader(this, contentUri, proj, null, null, null).loadInBackground();

        int column_index = loader.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        loader.moveToFirst();
        String path = loader.getString(column_index);
        loader.close();
        return path;
    }

    /**
     * Registered in onResume and unregistered in onPause, so admin replies arriving while the
     * screen is paused are not added here.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,new IntentFilter("AdminReply"));
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onPause();
    }

    /**
     * Builds an "admin" item from the broadcast extras "msg" and "question_id", appends it and
     * scrolls to it after the same 100 ms delay. The user id on the item is the current user's.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            String id = intent.getStringExtra("question_id");
            Log.d("receiver", "itemNotification : "+msg);

            String newMsgDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
            ItemReply item = new ItemReply(id, Util.getUserId(ChatActivity.this),msg,"admin",newMsgDate);
            mList.add(item);
            obj_adapter.notifyDataSetChanged();

            recycler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recycler_view.smoothScrollToPosition(mList.size()-1);
                }
            },100);
        }
    };
}
