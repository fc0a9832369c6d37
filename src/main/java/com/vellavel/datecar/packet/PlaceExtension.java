/*
 * Packet extension holding one place string under the place namespace. toXML writes it as <param
 * xmlns='place' value='...'/>, escaping the value for an XML attribute. PlaceProvider rebuilds it
 * from that attribute.
 */
package com.vellavel.datecar.packet;

import org.jivesoftware.smack.packet.PacketExtension;

public class PlaceExtension implements PacketExtension{
	
    public String value;
    
    public PlaceExtension(String value) {
        this.value = value;
    }
    
    public String getValue(){
    	return value;
    }
    
    public String buildXml(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("<param ");
    	builder.append("xmlns='").append(getNamespace()).append("' ");
    	builder.append("value='").append(escapeAttr(value)).append("'/>");
    	return builder.toString();
    }

    /**
     * Ampersands are replaced first so the entities added by later replacements are not escaped
     * again. For example, A&B<C becomes A&amp;B&lt;C. null is returned unchanged and then written
     * as the text null.
     */
    private static String escapeAttr(String s) {
    	if (s == null) {
    		return s;
    	}
    	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    			.replace("'", "&apos;").replace("\"", "&quot;");
    }

    @Override
    public String getElementName() {
        return "param";
    }

    @Override
    public String getNamespace() {
        return "place";
    }

	@Override
	public CharSequence toXML() {

		return buildXml();
	} 

}
