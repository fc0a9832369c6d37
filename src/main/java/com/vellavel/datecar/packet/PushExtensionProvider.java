/*
 * Parses a push element into a PushExtension, choosing fields by the value of the element's first
 * attribute. Types 6, 7, 8, 9, 10, 11, 15 and 16 read their fields from attributes and return at
 * once. Any other type, or an exception inside the try blocks of types 8, 11 and 16, falls through
 * to a scan of child elements for nickname and msgId.
 */
package com.vellavel.datecar.packet;

import java.io.IOException;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushExtensionProvider implements PacketExtensionProvider {
	public PacketExtension parseExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
		// The value is read by position, so it comes from whichever attribute is first.
		String type = parser.getAttributeValue(0);
		// values read by a branch that failed part way stay set for the element scan below
		String parsedNickname = null;
		String parsedMsgId = null;
		if("6".equals(type)){
			String content = parser.getAttributeValue(null, "content");
			String icon = parser.getAttributeValue(null, "icon");
			String expireTime = parser.getAttributeValue(null, "expireTime");
			String coord = parser.getAttributeValue(null, "coord");
			String msgId = parser.getAttributeValue(null, "msgId");
			String sex = parser.getAttributeValue(null, "sex");
			String nickname = parser.getAttributeValue(null, "nick");
			return new PushExtension(type,content,icon,expireTime,coord,msgId,sex,nickname);
		}else if("7".equals(type)){
			String msgId = parser.getAttributeValue(null, "msgId");
			return new PushExtension(type,msgId);
		}else if("8".equals(type)){
			try{
				String content = parser.getAttributeValue(null, "content");
				String time = parser.getAttributeValue(null, "time");
				parsedMsgId = parser.getAttributeValue(null, "msgId");
				parsedNickname = parser.getAttributeValue(null, "nick");
				String opType = parser.getAttributeValue(null, "opType");
				String bType = parser.getAttributeValue(null, "bType");
				// Integer.valueOf throws for a missing or non-numeric opType or bType. The catch
				// then sends control to the element scan with msgId and nickname already set.
				return new PushExtension(type,content,time,parsedMsgId,parsedNickname,Integer.valueOf(opType),Integer.valueOf(bType));
			}catch(Exception e){
				
			}
		}else if("9".equals(type)){
			String msgId = parser.getAttributeValue(null, "msgId");
			String nickname = parser.getAttributeValue(null, "nick");
			return new PushExtension(type,nickname,msgId);
		}else if("10".equals(type)){
			String msgId = parser.getAttributeValue(null, "msgId");
			String nickname = parser.getAttributeValue(null, "nick");
			return new PushExtension(type,nickname,msgId);
		}else if("11".equals(type)){
			try{
				
				String msgId = parser.getAttributeValue(null, "msgId");
				parsedNickname = parser.getAttributeValue(null, "nick");
				return new PushExtension(type,parsedNickname,msgId);
			}catch(Exception e){
			}
			
		}else if("15".equals(type)){
			String msgId = parser.getAttributeValue(null, "msgId");
			String nickname = parser.getAttributeValue(null, "nick");
			String content = parser.getAttributeValue(null, "content");
			return new PushExtension(type,msgId,nickname,content);
		}else if("16".equals(type)){
			try{
			String msgId = parser.getAttributeValue(null, "msgId");
			parsedNickname = parser.getAttributeValue(null, "nick");
			String opType = parser.getAttributeValue(null, "opType");
			String bType = parser.getAttributeValue(null, "bType");
			// Only bType gets a default: a missing, empty or literal null value becomes 0, so
			// bType='' gives bTypeValue 0. A missing opType still throws and falls through to the
			// scan.
			if(null == bType 
					|| bType.equals("null") 
							|| "".equals(bType)){
				bType = "0";
			}
			
			return new PushExtension(type,msgId,parsedNickname,Integer.valueOf(opType),Integer.valueOf(bType));
			}catch(Exception e){
				
			}
			
		}
		
		// otherwise read nickname and msgId from the child elements
			int initialDepth = parser.getDepth();
			// Loops until the push element closes, meaning an END_TAG at or above the starting
			// depth, or until the document ends. It then returns whatever nickname and msgId were
			// found.
			while(true){
				int eventType = parser.next();
				
				if(eventType == XmlPullParser.END_DOCUMENT
						|| (eventType == XmlPullParser.END_TAG
								&& parser.getDepth() <= initialDepth)){
					return new PushExtension(type,parsedNickname,parsedMsgId);
				}
				
				// The null checks keep the first value found. parser.next() moves from the start
				// tag to its text, and getText returns the value that is stored.
				if((null == parsedNickname) 
						&& "nickname".equals(parser.getName())){
					parser.next(); 
					parsedNickname = parser.getText();
		        }else if((null == parsedMsgId)
		        		&& "msgId".equals(parser.getName())){
		        	parser.next(); 
					parsedMsgId = parser.getText(); 
					// Once both values are known, the rest of the element is skipped up to its
					// closing tag, leaving the parser on the push end tag. For example,
					// <nickname>a</nickname><msgId>5</msgId> gives nickname a and msgId 5.
					if(parsedNickname != null && parsedMsgId != null){
						int skipEvent = parser.next();
						while(skipEvent != XmlPullParser.END_DOCUMENT
								&& !(skipEvent == XmlPullParser.END_TAG
										&& parser.getDepth() <= initialDepth)){
							skipEvent = parser.next();
						}
						return new PushExtension(type,parsedNickname,parsedMsgId);
					}
		        }
			}
		
		
		
	}

}
