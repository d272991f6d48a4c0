/*
 * Shows one drug's details: a header with name, insurance and prescription status, reference
 * price, vendor and image, above a list of labelled sections. The data comes from one of two
 * places. When opened from favorites, it comes from an object in the intent bundle. Otherwise it
 * comes from a POST by drug id. Both paths end in showDrugInfo, which fills the header and builds
 * the title/content pairs. The favorite, share and cart bar buttons act only once loaded is set,
 * and baojianFlag "120" decides both the favorite type and whether the generic-name row is shown.
 */
package com.evtenex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbevo.struct.ProjectApplication;
import com.evbevo.struct.http.FormParams;
import com.evbevo.struct.http.HttpRequest;
import com.evbevo.struct.image.ImageLoader;
import com.evtenex.adapter.PairListAdapter;
import com.evtenex.db.dao.CollectDao;
import com.evtenex.model.DrugContentResponse;
import com.evtenex.parser.DrugParser;
import com.evtenex.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailDrugActivity extends BaseActivity implements
		AdapterView.OnItemLongClickListener {
	/**
	 * Labels in the same order as the 26 values showDrugInfo adds to its list. The two lists are
	 * matched by index, so adding or reordering a field means changing both together.
	 */
	private List titles = Arrays.asList("【适应症/功能主治】", "【商品名称】", "【通用名称】",
			"【批准文号】", "【成份】", "【性状】", "【规格】", "【企业名称】", "【用法用量】", "【不良反应】", "【禁忌】",
			"【注意事项】", "【孕妇及哺乳期妇女用药】", "【儿童用药】", "【老年用药】", "【药物相互作用】", "【药物过量】",
			"【药理毒理】", "【药代动力学】", "【贮藏】", "【包装】", "【有效期】", "【执行标准】",
			"【电话号码】", "【是否处方药】", "【是否医保药】");
	ListView listView;
	/**
	 * Set only by showDrugInfo when it gets a non-null result; until then, the default branch of
	 * handleViewClick returns without acting.
	 */
	private boolean loaded = false;
	private TextView nameView, insuranceView, priceView, companyView;
	private ImageView drugImage;
	private LayoutInflater listInflater;
	private String collectContent;
	private ImageView favoriteButton;
	private CollectDao collectDao;
	private AlphaAnimation fadeAnimation;
	private TextView hintView;
	String drugId;
	private ImageView barShareButton;
	private ImageView commentButton;
	private String from;
	private DrugContentResponse drugInfo;
	String baojianFlag;
	@Override
	protected final void initData() {
		
	}

	@Override
	protected final void handleViewClick(int id) {
		super.handleViewClick(id);
		switch (id) {
		case R.id.activity_retry_button:
			// A retry with a null or blank drugId does nothing, since there is no id to request.
			if(drugId!=null && !"".equals(drugId.trim())){
				 hideStatusBar();
				 loadDrugDetail(drugId);
			}
			 break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:
			ViewUtils.share(this);
			break;
		default:
			// The default branch covers the favorite, bar share and cart buttons and any other id
			// not matched above, so each such click goes to bindAction with the same arguments.
			if(!loaded) return ;
			if(drugInfo!=null){
				 if(collectDao==null)
					 collectDao=new CollectDao(DetailDrugActivity.this);
				 // "120" selects type 2 and anything else selects 1, the same mapping loadCollectIcon
				 // uses for the favorite icon.
				 int type="120".equals(baojianFlag)?2:1;
				 ViewUtils.bindAction(favoriteButton, DetailDrugActivity.this, id, drugInfo.id, collectContent, 1,type, collectDao, new DrugImageCallback(DetailDrugActivity.this));
			}
			break;
		}
	}

	private void showDrugInfo(DrugContentResponse result) {
		if (result != null) {
			loaded = true;
			// Any value other than "1", null included, shows the non-insured and non-prescription
			// labels.
			String isMed = "1".equals(result.isMedicare) ? "医保" : "非医保";
			String isRx = "1".equals(result.isRx) ? "处方药" : "非处方药";
			nameView.setText(result.tradeName);
			insuranceView.setText(isMed + "，" + isRx);
			String price = result.referencePrice;
			// Only the exact text "0.00" becomes the no-price label; for example, "12.50" shows
			// 参考价格：12.50元.
			String priceStr = "0.00".equals(price) ? "暂无" : price + "元";
			priceView.setText("参考价格：" + priceStr);
			companyView.setText(result.vendor);
			if(collectDao==null)
				collectDao=new CollectDao(DetailDrugActivity.this);
			ImageLoader.display(drugImage, result.thumbPath,ProjectApplication.drugImageDir, R.drawable.index_default);
			List<String> list = new ArrayList<String>();
			list.add(result.indications);
			list.add(result.tradeName);
			// alias fills the slot titled 【通用名称】, the third title.
			list.add(result.alias);
			list.add(result.approvalNumber);
			list.add(result.ingredient);
			list.add(result.elixirType);
			list.add(result.spec);
			list.add(result.vendor);
			list.add(result.usageDosage);
			list.add(result.adverseReaction);
			list.add(result.tabu);
			list.add(result.note);
			list.add(result.specialWomenNote);
			list.add(result.childrenNote);
			list.add(result.agedNote);
			list.add(result.drugInteractions);
			list.add(result.drugOverdose);
			list.add(result.phaTox);
			list.add(result.dmpk);
			list.add(result.storage);
			list.add(result.packaging);
			list.add(result.shelfLife);
			list.add(result.execStandards);
			list.add(result.tel);
			String rx = result.isRx;
			// "1" and "0" become 是 and 否. Any other value is added unchanged, and a null is later
			// dropped by the blank filter.
			if ("1".equals(rx))
				rx = "是";
			else if ("0".equals(rx))
				rx = "否";
			list.add(rx);
			String medicare = result.isMedicare;
			if ("1".equals(medicare))
				medicare = "是";
			else if ("0".equals(medicare))
				medicare = "否";
			list.add(medicare);
			ViewUtils.startAnimation(fadeAnimation, hintView);
			List<String> title = new ArrayList<String>();
			List<String> content = new ArrayList<String>();
			// Walks values and titles by their shared index. For example, with baojianFlag "120"
			// index 2 is skipped whatever its value. A value of "  " is left out together with its
			// title, so the adapter only receives non-blank pairs.
			for (int i = 0; i < list.size(); i++) {
				String info = list.get(i);
				if("120".equals(baojianFlag)){
					//保健品不显示通用名称
					if("【通用名称】".equals(titles.get(i))){
						continue;
					}
				}
				if (info != null && info.trim().length() > 0) {
					content.add(list.get(i));
					title.add((String) titles.get(i));
				}
			}
			list.clear();
			PairListAdapter adapter = new PairListAdapter(listInflater, title,
					content);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 获得药品详情信息
	 * 
	 * @param id
	 */
	private void loadDrugDetail(String id) {
		// The overlay is shown before posting; the reply then arrives through onRequestSuccess or
		// onRequestFailed.
		showOverlay();
		this.requestParams = new FormParams();
		this.requestParams.put("id", id);
		this.httpRequest = new HttpRequest(
				"http://api.medinfo.example/yyck/drug/info", this.requestParams,
				this.mainCallback);
		this.httpRequest.post(this);
	}

	@Override
	protected final void initTitleBar() {
		this.backButton.setImageResource(R.drawable.iphone_nav_red_back_but);
		this.shareButton.setImageResource(R.drawable.iphone_nav_red_share_but);
	}

	/**
	 * Sets the favorite icon from the stored favorites for drugId, using type 2 for health
	 * products and 1 otherwise.
	 */
	private void loadCollectIcon(){
		if(collectDao==null)
			collectDao=new CollectDao(DetailDrugActivity.this);
		//判断是不是保健产品
		if("120".equals(baojianFlag))
			ViewUtils.loadDrugImage(collectDao, drugId, favoriteButton,2);
		else
			ViewUtils.loadDrugImage(collectDao, drugId,
					favoriteButton,1);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setPageLayout(R.layout.activity_detail_drug);
		listInflater=LayoutInflater.from(this);
		this.favoriteButton = (ImageView) findViewById(R.id.detail_drug_favorite);
		this.barShareButton = (ImageView) findViewById(R.id.detail_drug_share);
		this.commentButton = (ImageView) findViewById(R.id.detail_drug_cart);
		hintView = (TextView) findViewById(R.id.detail_drug_hint);
		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(5000);
		listView = (ListView) findViewById(R.id.detail_drug_list);
		// The inflated header is added to the list, so list position 0 is the header row rather
		// than the first section.
		View headerView=listInflater.inflate(R.layout.header_detail_drug, null);
		drugImage=(ImageView)headerView.findViewById(R.id.detail_drug_img);
		nameView = (TextView) headerView.findViewById(R.id.detail_drug_name);
		insuranceView = (TextView) headerView.findViewById(R.id.detail_insurance);
		priceView = (TextView) headerView.findViewById(R.id.detail_drug_price);
		companyView = (TextView) headerView	.findViewById(R.id.detail_drug_company);
		listView.addHeaderView(headerView);
		listView.setOnItemLongClickListener(this);
		this.favoriteButton.setOnClickListener(this);
		this.barShareButton.setOnClickListener(this);
		this.commentButton.setOnClickListener(this);
	/*
	 * 两种来源: 1.从搜索过来(isBaojian,id,title) 2.从收藏夹过来(from=collect,isBaojian,obj=药品详情)
	 */
		
		Intent intent = getIntent();
		if(intent!=null){
			 from = intent.getStringExtra("from");
			 baojianFlag=intent.getStringExtra("isBaojian");
			 // From favorites, the saved response object is used directly and no request is made;
			 // drugId, the title and the favorite icon all come from it.
			 if ("collect".equals(from)) {//从收藏夹过来
				 Bundle bundle=intent.getBundleExtra("obj");
				 drugInfo=(DrugContentResponse)bundle.getSerializable("obj");
				 // collectContent comes from the saved extra here, while onRequestSuccess fills it with the
				 // raw response. bindAction receives it either way.
				 collectContent=drugInfo.extra;
				 drugId=drugInfo.id;
				 titleText.setText(drugInfo.tradeName);
				 loadCollectIcon();
				 showDrugInfo(drugInfo);
				 
			 }else {//从搜索界面过来
				 drugId = intent.getStringExtra("id"); // 获得用户所点击的listitem的id
				 String title=intent.getStringExtra("title");
				 if(title!=null && !"".equals(title.trim())){
					 titleText.setText(title);
				 }
				 // The favorite icon is loaded from drugId before the request, so it does not wait
				 // for the response.
				 loadCollectIcon();
				 if (drugId != null && !"".equals(drugId)) {// 有id则直接以id做请求
					 loadDrugDetail(drugId);
				 }
			 }
		}
		
	}

	@Override
	protected final void onRequestFailed(int requestType, int errorType) {
		switch (errorType) {
		// Error type 5 shows the empty panel; every other error type shows the error panel.
		case 5:
			this.showEmptyPanel();
			break;
		default:
			this.showErrorPanel();
			break;
		}
	}



	@Override
	protected final void onRequestSuccess(int requestType,
			String resultJsonString) {
		super.onRequestSuccess(requestType, resultJsonString);
		switch (requestType) {
		case 1:
			// The raw response text is kept in collectContent before parsing because bindAction is later
			// passed collectContent.
			collectContent = resultJsonString;
			DrugParser parser = DrugParser.getInstance();
			// If parsing yields null, showDrugInfo changes nothing and loaded stays false, so the
			// bar buttons stay inactive.
			drugInfo = parser.parseDrugDetail(collectContent);
			showDrugInfo(drugInfo);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is the header added in onCreate, so a long press on it opens no dialog.
		if(position != 0){   //长按头不执行复制
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("操作文本");
			String[] items=new String[]{"复制"};
			builder.setItems(items, new CopyItemListener(this, position));
			builder.create().show();
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
