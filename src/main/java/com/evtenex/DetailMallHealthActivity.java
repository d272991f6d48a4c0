/*
 * Shows a mall health product passed in as a serialized Goods in the intent, with cover image,
 * prices, sales, stock, description and rating. One button opens a web detail page addressed by
 * goods id plus the daily token from buildDailyToken. Another posts a call record and then dials
 * the product's phone number. After each click that reaches the end of handleViewClick, if goods
 * is present, the goods is serialized into collectContent and passed to bindAction with type 2.
 * Type 2 is also used for the favorite icon loaded in onCreate.
 */
package com.evtenex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.b.DeviceInfo;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.image.ImageLoader;
import com.evbevo.struct.util.DialogHelper;
import com.evbevo.struct.util.ToastHelper;
import com.evtenex.db.dao.CollectDao;
import com.evtenex.model.Goods;
import com.evtenex.util.ObjectSerializer;
import com.evtenex.util.ViewUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailMallHealthActivity extends BaseActivity {
	
	private ImageView coverImage;
    private TextView nameView,priceView,marketPriceView,salesView,countView;
    private TextView descView;
    private RatingBar ratingBar;
    private Button moreButton,callButton;
    Goods goods;
    private CollectDao collectDao;
    private ImageView commentButton;
	private ImageView barShareButton;
    //收藏
	private ImageView favoriteButton;
	private String collectContent;

	@Override
	protected final void initData() {
	}
	
	/**
	 * 访问令牌：当天日期(yyyy-MM-dd)的md5，接"/"，再接该md5加"mat"后的md5
	 * @return 令牌，md5不可用时为null
	 */
	private static String buildDailyToken(){
		String token=null;
		// The token follows the device's local date, since the format uses the default time zone
		// and the current clock.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			StringBuilder builder=new StringBuilder();
			md5.update(format.format(new Date()).getBytes());
			byte[] bs = md5.digest();
			for (int i = 0; i < bs.length; i++) {
				// Each byte gives two lowercase hex digits, high nibble then low. Masking with 0xf
				// keeps negative bytes correct. A 16-byte MD5 becomes 32 characters; for example,
				// byte 0xA3 gives "a3".
				builder.append(Integer.toHexString((bs[i] >> 4) & 0xf));
				builder.append(Integer.toHexString(bs[i] & 0xf));
			}
			String access_key=builder.toString();
			// md5Exp is taken before "/" is appended, so the second digest covers only the first
			// hex string plus "mat". The full token is 32 + 1 + 32 = 65 characters.
			String md5Exp=access_key+"mat";
			builder.append("/");
			md5.reset();
			md5.update(md5Exp.getBytes());
			bs=md5.digest();
			for(int i=0;i<bs.length;i++){
				builder.append(Integer.toHexString((bs[i] >> 4) & 0xf));
				builder.append(Integer.toHexString(bs[i] & 0xf));
			}
			token=builder.toString();
		} catch (NoSuchAlgorithmException e) {
			token=null;
			e.printStackTrace();
		}
		return token;
		
	}
	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_share:
				ViewUtils.share(this);
				break;
			// goods is used here without a null check; these buttons only get listeners in
			// onCreate when goods is non-null.
			case R.id.detail_mall_health_more:
				Intent detailIntent=new Intent(this,DetailMallMoreHealthActivity.class);
				detailIntent.putExtra("url", goods.goodsId+"/"+buildDailyToken());
				detailIntent.putExtra("name", goods.name);
				startActivity(detailIntent);
				break;
			case R.id.detail_mall_health_call:
				String phone=goods.phone;
				String tel = DeviceInfo.getInstance().phoneNumber;
				String name=goods.name;
				// The call record is posted before the phone check, so it is sent even when the
				// product has no phone and no dial follows.
				this.requestParams = new FormParams();
				// A missing device number is sent as an empty string.
				if(tel == null){
					tel="";
				}
				this.requestParams.put("phone", tel);
				this.requestParams.put("drug_name", name);
				this.requestParams.put("is_ec_goods", "1");
				this.httpRequest = new HttpRequest("http://api.medinfo.example/yyck/mycall/call_new", this.requestParams, this.mainCallback);
				this.httpRequest.post(this);
				if(phone==null || "".equals(phone.trim())){
					ToastHelper.showShortToast(this, "暂时无法电话购买");
					// This return also skips the favorite binding after the switch.
					return ;
				}
				// With a ready SIM, the dialer opens with the number; otherwise the number is
				// shown in a message dialog.
				if(DeviceInfo.getInstance().isSimReady(this)){
					Uri uri=Uri.parse("tel:"+phone.trim());
					Intent in=new Intent(Intent.ACTION_DIAL,uri);
					startActivity(in);
				}else{
					DialogHelper.showMessage(this, getResources().getString(R.string.modified_phone_info)+goods.phone);
				}
				break;
			default:
				break;
		}
		// Runs after back and share clicks too. collectContent is re-serialized each time, and if
		// serialization throws it keeps its previous value.
		if(goods!=null){
			 if(collectDao==null)
				 collectDao=new CollectDao(DetailMallHealthActivity.this);
			 try {
				collectContent=ObjectSerializer.serialize(goods);
			} catch (IOException e) {
				e.printStackTrace();
			}
			 ViewUtils.bindAction(favoriteButton, DetailMallHealthActivity.this, id, goods.goodsId, collectContent, 2,2 ,
						collectDao,new DetailMallHealthListener(this));
		}
	}

	@Override
	protected final void initTitleBar() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.activity_detail_mall_health);
		Intent intent=getIntent();
		Bundle bundle=intent.getBundleExtra("obj");
		goods = (Goods) bundle.getSerializable("obj");
		
		if(goods!=null){
			this.ratingBar=(RatingBar)findViewById(R.id.detail_mall_health_ratingbar);
			this.nameView=(TextView)findViewById(R.id.detail_mall_health_name);
			this.priceView=(TextView)findViewById(R.id.detail_mall_health_price);
			this.marketPriceView=(TextView)findViewById(R.id.detail_mall_health_marketprice);
			this.salesView=(TextView)findViewById(R.id.detail_mall_health_sales);
			this.countView=(TextView)findViewById(R.id.detail_mall_health_count);
			this.descView=(TextView)findViewById(R.id.detail_mall_health_desc);
			this.moreButton=(Button)findViewById(R.id.detail_mall_health_more);
			this.callButton=(Button)findViewById(R.id.detail_mall_health_call);
			this.coverImage=(ImageView)findViewById(R.id.detail_mall_health_img);
			this.favoriteButton = (ImageView) findViewById(R.id.detail_drug_favorite);//收藏
			this.barShareButton = (ImageView) findViewById(R.id.detail_drug_share);
			this.commentButton = (ImageView) findViewById(R.id.detail_drug_cart);
			this.favoriteButton.setOnClickListener(this);
			this.barShareButton.setOnClickListener(this);
			commentButton.setOnClickListener(this);
			this.moreButton.setOnClickListener(this);
			this.callButton.setOnClickListener(this);
			
			ImageLoader.display(coverImage, goods.imageUrl,ProjectApplication.drugImageDir,R.drawable.index_default);
			nameView.setText(goods.name);
			titleText.setText(goods.name);
			String price=goods.price;
			// null, empty, the text "null" and "0.00" all show the no-price label. Other values
			// get a ￥ prefix; for example, "39.00" shows ￥39.00.
			if(price==null || "".equals(price) || "null".equals(price) || "0.00".equals(price)){
				price="暂无";
			}else{
				price="￥"+price;
			}
			// The label text already in the layout is kept, and the value is appended inside a
			// colored font tag that Html.fromHtml parses.
			priceView.setText(Html.fromHtml(priceView.getText().toString()+"<font color='#353535'>"+ price+"</font>"));
			String market=goods.marketPrice;
			if(market==null || "".equals(market) || "null".equals(market) || "0.00".equals(market)){
				market="暂无";
			}else{
				market="￥"+market;
			}
			marketPriceView.setText(Html.fromHtml(marketPriceView.getText().toString()+"<font color='#FE7B24'>"+ market+"</font>"));
			salesView.setText(Html.fromHtml(salesView.getText().toString()+"<font color='#353535'>"+goods.sales+"</font>"));
			countView.setText(Html.fromHtml(countView.getText().toString()+"<font color='#353535'>"+goods.stock+"件</font>"));
			String descripContent = goods.description;
			if(descripContent==null || "".equals(descripContent)){
				descripContent="暂无";
			}
			descView.setText(Html.fromHtml(descView.getText().toString()+"<font color='#666666'>"+descripContent+"</font>"));

			ratingBar.setRating((float) goods.rating);
			 if(collectDao==null)
				 collectDao=new CollectDao(DetailMallHealthActivity.this);
			 ViewUtils.loadDrugImage(collectDao, goods.goodsId, favoriteButton, 2);
		}
	}
}
