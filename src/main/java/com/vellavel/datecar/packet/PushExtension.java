/*
 * Push notification payload made of a type string plus optional fields. Each constructor fills in
 * a different set of fields and leaves the rest null, or 0 for the ints. PushExtensionProvider
 * picks the constructor from the push type, and toXML writes a push element in the
 * com:vellavel:push namespace with child elements.
 */
package com.vellavel.datecar.packet;

import org.jivesoftware.smack.packet.PacketExtension;

public class PushExtension implements PacketExtension{
	 private String nickname;
	 private String msgId;
	 private String content;
	 private String type;
	 private	String publishTime;
	 private	String coord;
	 private String icon;
	 private String sex;
	 /**
	  * opType and bType are filled only by the seven-argument constructor, and opTypeValue and
	  * bTypeValue only by the five-argument one. Callers must read the getter pair that matches
	  * the constructor used.
	  */
	 private int opType;
	 private int bType;
	 private int opTypeValue;
	 private int bTypeValue;
	 
	 public PushExtension(String type,String msgId,String nickname,String content){
		 this.type = type;
		 this.content = content;
		 this.msgId = msgId;
		 this.nickname = nickname;
	 }

	 /**
	  * The argument order differs from the four-argument constructor: here nickname comes before
	  * msgId.
	  */
	 public PushExtension(String type, String nickname,String msgId){
		 this.type = type;
		 this.nickname = nickname;
		 this.msgId = msgId;
	 }
	 
	 public PushExtension(String type,String msgId){
		 this.type = type;
		 this.msgId = msgId;
	 }
	 
	 public PushExtension(String type, String msgId,String nickname,int opType,int bType){
		 this.type = type;
		 this.msgId = msgId;
		 this.nickname = nickname;
		 this.opTypeValue = opType;
		 this.bTypeValue = bType;
	 }

	 /**
	  * publishTime holds whatever time the caller passes. The provider passes the time attribute
	  * for type 8.
	  */
	 public PushExtension(String type,String content,String publishTime,String msgId,String nickname,int opType,int bType){
		 this.type = type;
		 this.content = content;
		 this.publishTime = publishTime;
		 this.msgId = msgId;
		 this.nickname = nickname;
		 this.opType = opType;
		 this.bType = bType;
	 }
	 
	 /**
	  * For type 6 the provider passes the expireTime attribute as publishTime.
	  */
	 public PushExtension(String type,String content,String icon,String publishTime,String coord,String msgId,String sex,String nickname){
		 this.type = type;
		 this.content = content;
		 this.icon = icon;
		 this.publishTime = publishTime;
		 this.coord = coord;
		 this.msgId = msgId;
		 this.sex = sex;
		 this.nickname = nickname;
	 }
	 
	 public String getMsgId(){
		 return msgId;
	 }
	 public String getNickname(){
		 return nickname;
	 }
	 public String getType(){
		 return type;
	 }
	 public String getPublishTime(){
		 return publishTime;
	 }
	 public String getCoord(){
		 return coord;
	 }
	 public String getIcon(){
		 return icon;
	 }
	
	 public String getContent(){
		 return content;
	 }
	 
	 public String getSex(){
		 return sex;
	 }
    
    /**
     * Writes nickname, msgId, content (as context), icon, publishTime and coord as child elements,
     * with null fields written as the text null. sex and the four int fields are not written.
     */
    public String buildXml(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("<push ");
    	builder.append("xmlns='").append(getNamespace()).append("' ");
    	builder.append("type='").append(type).append("'>");
    	builder.append("<nickname>").append(nickname).append("</nickname>");
    	builder.append("<msgId>").append(msgId).append("</msgId> ");
    	builder.append("<context>").append(content).append("</context>");
    	builder.append("<icon>").append(icon).append("</icon>");
    	builder.append("<publishTime>").append(publishTime).append("</publishTime>");
    	builder.append("<coord>").append(coord).append("</coord> ");
    	builder.append("</push>");
    	return builder.toString();
    }

    @Override
    public String getElementName() {
        return "push";
    }

    @Override
    public String getNamespace() {
        return "com:vellavel:push";
    }
    
    public int getOpType(){
    	return opType;
    }
    
    public int getBType(){
    	return bType;
    }
    
    public int getOpTypeValue(){
    	return opTypeValue;
    }
    
    public int getBTypeValue(){
    	return bTypeValue;
    }
    
    
	@Override
	public CharSequence toXML() {

		return buildXml();
	} 

}
