/*
 * Builds ffmpeg command lines as strings and runs them through UtilityAdapter.FFmpegRun, where a
 * return of 0 counts as success. videoCrop cuts a time range of a video into a 480x480 MP4. It
 * scales the shorter displayed side to 480, applies a transpose or flip chosen from the rotation
 * angle, and crops at the caller's offsets. captureImage first calls preCaptureImage to
 * stream-copy a one-second clip into tmp.mp4 under the output directory, then takes one frame of
 * that clip as a JPEG. captureThumbnails takes a single frame at one second and swaps the
 * requested size with xtoy when the video is turned 90 or 270 degrees.
 */
package com.drarono.videocommunity.util;

import android.text.TextUtils;
import android.util.Log;

import com.yixia.camera.FFMpegUtils;
import com.yixia.camera.util.DeviceUtils;
import com.yixia.camera.util.FileUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * FFMpeg 拓展
 */
public class FFMpegExtUtils extends FFMpegUtils {

	/**
	 * 视频裁剪参数
	 */
	public static class VideoCropParam {
		//截图时间换算比例
		public float rate;
		//裁剪偏移x
		public int cropx = 0;
		//裁剪偏移y
		public int cropy = 0;
		//裁剪起始时间
		public int startTime = 0;
		//裁剪片段持续时间
		public int duration = -1;
		//原视频宽度
		public int videoWidth = 0;
		//原视频高度
		public int videoHeight = 0;
		//原视频 旋转角度
		public int videoRotation = -1;
		//截图输出宽度
		public int outputx = 0;
		//截图输出高度
		public int outputy = 0;
		public int offset;
	}

	/**
	 * 缩略图信息
	 */
	public static class TumbObject{
		/**
		 * Name of the image inside outputDir; captureImage joins the two into fileUrl.
		 */
		public String fileName;
		/**
		 * Set by captureImage before ffmpeg runs, so it holds a path even when the capture fails.
		 */
		public String fileUrl;
		public int width;
		/**
		 * One-based: preCaptureImage starts its clip at (idx - 1) * outputx / rate milliseconds,
		 * so idx 1 starts at 0.
		 */
		public int idx;
	}

	/**
	 * 裁剪480*480大小的视频
	 * 
	 * @param videoFile 原视频文件路径
	 * @param outputDir 输出视频文件路径
	 * @param parameter 裁剪参数
	 * @return 是否成功
	 */
	public static boolean videoCrop(String videoFile, String outputDir, VideoCropParam parameter) {
		boolean result = false;
		// An empty path or a null parameter skips ffmpeg entirely and returns false.
		if (!TextUtils.isEmpty(videoFile) && !TextUtils.isEmpty(outputDir) && parameter != null) {
			StringBuffer command = new StringBuffer("ffmpeg");
			// 添加裁剪起始时间
			command.append(" -ss ");
			// Milliseconds become seconds with one decimal, fixed to Locale.US so the decimal mark
			// is always a dot; 1234 ms gives 1.2.
			command.append(String.format(Locale.US, "%.1f", parameter.startTime / 1000f));
			// 添加裁剪持续时间
			command.append(" -t ");
			command.append(String.format(Locale.US, "%.1f", parameter.duration / 1000f));
			// 添加原视频文件路径
			command.append(" -i ");
			command.append("\"");
			command.append(videoFile);
			command.append("\"");
			//获取原素材宽高
			int ox = parameter.videoWidth;
			int oy = parameter.videoHeight;
			int cropx = parameter.cropx;
			int cropy = parameter.cropy;
			int arc = parameter.videoRotation;
			if(!DeviceUtils.hasJellyBeanMr1()){
				//低于4.2版本,从视频元数据读取角度
				arc = UtilityAdapter.VideoGetMetadataRotate(videoFile);
			}
			// A video stored at 90 or 270 degrees displays with its sides swapped, so ox and oy
			// take the displayed width and height.
			if(arc == 90 || arc == 270){
				ox = parameter.videoHeight;
				oy = parameter.videoWidth;
			}
			
			command.append(" -y");
			//第一步缩放
			command.append(" -vf ");
			command.append("\"");
			command.append("scale=");
			int cropVideoWidth = 480;
			int cropVideoHeight = 480;
			// The shorter displayed side is scaled to 480, and -1 lets ffmpeg keep the aspect
			// ratio. The crop offsets are rescaled by the same factor with integer division, so
			// 1280x720 with cropx 320 gives 320*480/720 = 213.
			if(ox >= oy){
				cropx = cropx * cropVideoHeight/oy;
				cropy = cropy * cropVideoHeight/oy;
				command.append("-1:" +cropVideoHeight);
			}else{
				cropx = cropx * cropVideoWidth/ox;
				cropy = cropy * cropVideoWidth/ox;
				command.append(cropVideoWidth + ":-1");
			}
			//第二步旋转
			command.append("[tmp];[tmp]");
			// Set for any of the three handled angles, so the rotate tag is cleared only after the
			// frames have been turned.
			boolean rotate = false;
			switch (arc) {
			case 90:
				rotate = true;
				command.append("transpose=1" + "[transpose];" + "[transpose]");
				break;
			case 180:
				rotate = true;
				command.append("vflip" + "[vflip];" + "[vflip]" + "hflip" + "[transpose];" + "[transpose]");
				break;
			case 270:
				rotate = true;
				command.append("transpose=2" + "[transpose];" + "[transpose]");
				break;
			default:
				break;
			}
			//第三步裁剪
			command.append(" crop=480:480:");
			command.append(cropx);
			command.append(":");
			command.append(cropy);
			command.append("\"");
			//修改metadataRotate的值
			if(rotate){
				// Blanks the rotate metadata because the filter chain has already turned the
				// pixels; a player would otherwise turn them a second time.
				command.append(" -metadata:s:v rotate=\"\"");
			}
			// 添加480*480的参数
			command.append(" -s ");
			command.append(cropVideoWidth + "x" + cropVideoHeight);
			// Forces yuv420p at 15 fps and 4 Mbit/s with a keyframe every 30 frames, which is
			// every two seconds at that rate.
			command.append(" -pix_fmt yuv420p -r 15 ");
			command.append(" -b:v 4m -g 30");
			command.append(" -acodec libfdk_aac -b:a 512k");
			// faststart moves the MP4 index to the front of the file, so playback can begin before
			// the whole file is read.
			command.append(" -f mp4 -movflags faststart ");
			// 添加输出视频文件路径
			command.append("\"");
			command.append(outputDir);
			command.append("\"");
			// Only ffmpeg's return code decides the result; the output file is not checked.
			result = UtilityAdapter.FFmpegRun("", command.toString()) == 0;
		}
		return result;
	}


	/**
	 * Produces the thumbnail for tumb.idx by cutting a short clip first, so the frame seek runs on
	 * a one-second file. Returns false when an input is empty or null, when the clip cannot be
	 * made, or when ffmpeg fails. tumb must be non-null, because preCaptureImage reads tumb.idx.
	 */
	public static boolean captureImage(String videoFile, String outputDir, VideoCropParam parameter, TumbObject tumb) {
		boolean result = false;
		if (!TextUtils.isEmpty(videoFile) && !TextUtils.isEmpty(outputDir) && parameter != null) {
			String preCapture = preCaptureImage(videoFile, outputDir, parameter, tumb);
			if(!TextUtils.isEmpty(preCapture)){
				tumb.fileUrl = outputDir + File.separator + tumb.fileName;
				StringBuffer command = new StringBuffer("ffmpeg");
				// 添加裁剪起始时间
				command.append(" -ss ");
				// Seeks 0.05 s into the clip, which itself already starts at the thumbnail's time.
				command.append(" 0.05");
				// 添加原视频文件路径
				command.append(" -i ");
				command.append("\"");
				command.append(preCapture);
				command.append("\"");
				//获取原素材宽高
				int ox = parameter.videoWidth;
				int oy = parameter.videoHeight;
				int arc = parameter.videoRotation;
				if(!DeviceUtils.hasJellyBeanMr1()){
					//低于4.2版本,从视频元数据读取角度
					arc = UtilityAdapter.VideoGetMetadataRotate(videoFile);
				}
				
				command.append(" -y ");
				//第一步缩放
				command.append(" -vf ");
				command.append("\"");
				command.append("scale=");
				int cropVideoWidth = 480;
				int cropVideoHeight = 480;
				// Here ox and oy are not swapped for rotation, and the crop below gives no
				// offsets, so ffmpeg centres the 480x480 window.
				if(ox >= oy){
					command.append("-1:" +cropVideoHeight);
				}else{
					command.append(cropVideoWidth + ":-1");
				}
				//第二步旋转
				command.append("[tmp];[tmp]");
				switch (arc) {
				case 90:
					command.append("transpose=1" + "[transpose];" + "[transpose]");
					break;
				case 180:
					command.append("vflip" + "[vflip];" + "[vflip]" + "hflip" + "[transpose];" + "[transpose]");
					break;
				case 270:
					command.append("transpose=2" + "[transpose];" + "[transpose]");
					break;
				default:
					break;
				}
				//第三步裁剪
				command.append(" crop=480:480");
				command.append("\"");
				// 添加截图输出尺寸参数
				command.append(" -r 1 -vframes 1 -an -f mjpeg -s ").append(parameter.outputx).append("x").append(parameter.outputy).append(" ");
				// 添加输出图片文件路径
				command.append("\"");
				command.append(tumb.fileUrl);
				command.append("\"");
				Log.i("", "" + command.toString());
				result = UtilityAdapter.FFmpegRun("", command.toString()) == 0;
			}
		}
		return result;
	}

	/**
	 * Stream-copies one second, starting at the thumbnail's time, into outputDir/tmp.mp4 without
	 * re-encoding and returns that file's absolute path. It returns an empty string when inputs
	 * are missing, ffmpeg fails or the file is absent. Every call first deletes and then reuses
	 * the same tmp.mp4.
	 */
	private static String preCaptureImage(String videoFile, String outputDir, VideoCropParam parameter, TumbObject tumb) {
		String result= "";
		if (!TextUtils.isEmpty(videoFile) && !TextUtils.isEmpty(outputDir) && parameter != null) {
			String outputFile = outputDir + File.separator + "tmp.mp4";
			FileUtils.deleteFile(outputFile);
			StringBuffer command = new StringBuffer("ffmpeg");
			// 添加裁剪起始时间
			command.append(" -ss ");
			// (idx - 1) * outputx is integer math before the division by rate. With idx 3, outputx
			// 100 and rate 0.5 this is 200 / 0.5 / 1000 = 0.4 seconds, which the two-place HALF_UP
			// rounding prints as 0.40.
			float startSeconds = (tumb.idx -1) * (parameter.outputx) /parameter.rate /1000;
			command.append(new BigDecimal(startSeconds).setScale(2, RoundingMode.HALF_UP).toString());
			command.append(" -t ");
			command.append(1);
			// 添加原视频文件路径
			command.append(" -i ");
			command.append("\"");
			command.append(videoFile);
			command.append("\"");
			command.append(" -vcodec copy -acodec copy ");
			command.append("\"");
			command.append(outputFile);
			command.append("\"");
			Log.i("", "" + command.toString());
			boolean isSuccess = UtilityAdapter.FFmpegRun("", command.toString()) == 0;
			if(isSuccess){
				File outFile = new File(outputFile);
				if(outFile != null && outFile.exists()){
					result = outFile.getAbsolutePath();
				}
			}
		}
		return result;
	}

	/**
	 * 截取某一帧作为视频封面
	 * 
	 * @param videoPath 视频文件路径
	 * @param imagePath 输出图片路径
	 * @param size 输出尺寸,如 480x480
	 * @return 是否成功
	 */
	public static boolean captureThumbnails(String videoPath, String imagePath, String size) {
		// Starts true and turns false only when ffmpeg returns non-zero.
		boolean result = true; 
	        final StringBuilder builder = new StringBuilder("");
	        // Here the rotation always comes from file metadata, whatever the API level.
	        int arc = UtilityAdapter.VideoGetMetadataRotate(videoPath);	
	        String filter = "-vf";
	        // 90 and 270 swap the requested size because the frame is transposed; 180 flips both
	        // ways.
	        switch(arc) {  
	            case 90 : //90
	                builder.append(filter).append(" ").append("transpose=1");
	                size = xtoy(size);
	                break;  
	            case 180 : //180
	                builder.append(filter).append(" ").append("vflip,hflip");
					break;  
	            case 270 : //270 
	                builder.append(filter).append(" ").append("transpose=2");
	                size = xtoy(size);
	                break;  
	            default:  
	        }
	              
	        // Removes any earlier image at the target path, so a failed run does not leave an old
	        // file behind.
	        FileUtils.deleteFile(imagePath);
	      
	        // Placed after -i, so ffmpeg decodes up to one second and takes the first frame from
	        // there.
	        final String ss = " -ss 1 ";

	        // builder stays empty for other angles, which leaves no -vf filter in the command.
	        final String cmdLine = String.format(
	                "ffmpeg -d stdout -loglevel verbose -i \"%s\"%s "
	                        + builder.toString() + " -s %s -vframes 1 \"%s\"",
	                videoPath, ss, size,
	                imagePath);
	        if (UtilityAdapter.FFmpegRun("", cmdLine) != 0) {
	            result = false;
	        }
	    
	    return result;
	}

	/**
	 * Lowercases a size string and swaps its two sides, so 480X640 becomes 640x480. Null and empty
	 * come back as they are. Text without an x, or that splits into other than two parts, comes
	 * back lowercased only.
	 */
	private static String xtoy(String size) {
		if(!TextUtils.isEmpty(size)){
			size = size.toLowerCase();
			if(size.indexOf("x") != -1){
				String[] strings = size.split("x");
				if(strings != null && strings.length == 2){
					size = strings[1] + "x" + strings[0];
				}
			}
		}
		return size;
	}
	

}
