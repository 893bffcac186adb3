/*
 * Holds the shared network settings and the table of server paths the client calls. Each Endpoint
 * constant carries one relative path. Paths under /index.php/api are data calls and paths under
 * /frontend are HTML pages. The three page paths ending in "?id=" expect an id appended right
 * after them. Because toString returns the path, a constant can be used directly wherever a path
 * string is needed.
 */
package app.api.endpoint;

/**
 * <p>
 * 文件描述：接口以及URL
 * <p>
 */
public class ApiConfig {

	/**
	 * Public and non-final, so any code can reassign it at runtime; the endpoint paths carry no
	 * scheme or host of their own.
	 */
	public static String baseUrl = "";

	/**
	 * 当前登录用户的id，由MyApp在恢复登录和退出登录时设置，未登录时为空
	 */
	public static String userId;

	public enum Endpoint {
		//资讯分类
		GET_NEWS_CATEGORY("/index.php/api/news/category"),
		//资讯列表
		GET_NEWS_LIST("/index.php/api/news/news_list"),
		//视频分类
		GET_VIDEO_CATEGORY("/index.php/api/video/category"),
		//视频列表
		GET_VIDEO_LIST("/index.php/api/video/video_list"),
		//期刊目录
		GET_JOURNAL_DIR("/index.php/api/periodical/periodical_list"),
		//期刊目录详细列表
		GET_JOURNAL_DETAIL_LIST("/index.php/api/periodical/periodical_catalog"),
		//搜索热词
		GET_HOT_WORD("/index.php/api/user/get_hot_word"),
		//提交评论
		SEND_COMMENTS("/index.php/api/user/set_comments"),
		//设置收藏
		SET_COLLECT("/index.php/api/user/set_collect"),
		//删除收藏
		DELETE_COLLECT("/index.php/api/user/delete_collect"),
		//用户注册
		REGISTER_USER("/index.php/api/user/register"),
		//获取评论
		GET_COMMENT("/index.php/api/user/get_comment"),
		//设置视频播放量
		SET_VIDEO_NUMS("/index.php/api/video/set_video_nums"),
		//用户登录
		LOGIN_USER("/index.php/api/user/login"),
		//意见反馈
		SEND_FEEDBACK("/index.php/api/user/feedback"),
		//新闻点赞
		SET_ZAN("/index.php/api/user/set_zan"),
		//修改个人信息
		MODIFY_INFO("/index.php/api/user/set_user_info"),
		//搜索结果
		SEARCH_RESULT("/index.php/api/news/get_hot_news"),
		//用户投稿
		USER_SUBMISSION("/index.php/api/user/user_article"),
		//版本信息
		VERSION_INFO("/index.php/api/config/version_info"),
		//微信登录
		WX_LOGIN("/index.php/api/user/wx_login"),
		//我的收藏列表
		GET_MY_COLLECT("/index.php/api/user/get_collect"),
		//获取手机号验证码
		GET_VALIDATE_CODE("/index.php/api/user/get_validate_code"),
		//找回密码
		FIND_PASSWORD("/index.php/api/user/find_password"),
		//重置密码
		RESET_PASSWORD("/index.php/api/user/reset_password"),
		//获取消息
		GET_MESSAGE("/index.php/api/user/sys_message"),
		//获取点赞、评论详情
		GET_DETAIL_INFO("/index.php/api/news/obj_info"),
		//获取启动广告
		SPLASH_AD("/index.php/api/config/start_ad"),
		//获取标题背景
		TITLE_BACKGROUD("/index.php/api/config/title_backgroud"),
		//获取联系我们页面
		CONTACT_US("/index.php/api/config/contact_info"),
		//资讯详情
		FOCUS_NEWS_URL("/frontend/newsDetails.html?id="),
		//获取视频详情
		VIDEO_NEWS_URL("/frontend/videoDetails.html?id="),
		//期刊详情
		JOURNAL_NEWS_URL("/frontend/wordDetails.html?id="),
		//关于我们
		ABOUT_US("/frontend/aboutUs.html"),
		//使用协议
		AGREEMENT_URL("/frontend/regAgreement.html"),
		//隐私协议
		PRIVATE_URL("/frontend/privateAgreement.html"),
		//注销账号接口
		WHITE_OFF("/index.php/api/user/delete_account")

		;
		/**
		 * Each path begins with a slash and is fixed per constant, since the field is final.
		 */
		public final String path;

		Endpoint(String path) {
			this.path = path;
		}

		@Override
		public String toString() {
			// Returning the path instead of the constant name means string concatenation gives,
			// for example, "/index.php/api/user/login" for LOGIN_USER rather than "LOGIN_USER".
			return path;
		}
	}

}
