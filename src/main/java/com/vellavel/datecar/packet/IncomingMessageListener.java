/*
 * Routes each incoming Message packet down one of three paths, using a sender address resolved
 * once through the service's resolveJid. Packets with the push extension are mapped by their
 * numeric type to local broadcasts, alerts or notices through the service's context. Packets with
 * the notify extension only pass the sender to the service's onNotify. Other packets with a body
 * are stored through the static MessageDao.saveMessage and then shown through the context's
 * showMessage. Any exception thrown while handling a packet is caught and printed at the outer
 * level, so the rest of that packet's handling is dropped.
 */
package com.vellavel.datecar.packet;

import android.content.Intent;

import com.vellavel.datecar.entity.ReleaseCar;

import java.text.SimpleDateFormat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class IncomingMessageListener implements PacketListener {
    final MessageDao service;

    IncomingMessageListener(MessageDao service1) {
        this.service = service1;
    }

    @Override
    public void processPacket(Packet packet) {
        try {
            // Packets that are not Message instances fall through with no effect.
            if(packet instanceof Message) {
                Message message = (Message)packet;
                // The resolved sender is used as the JID on every entity and alert; its part
                // before "@" becomes the phone value, so "alice@host" gives "alice".
                String from = this.service.resolveJid(message.getFrom());
                // The push extension is checked first, so when it is present the notify and chat
                // paths are not reached, even if the message also has a body.
                PushExtension pushExtension =(PushExtension)message.getExtension("com:vellavel:push");
                if(pushExtension != null) {
                    // The type text must be a decimal integer; otherwise the NumberFormatException
                    // reaches the outer catch and the packet is dropped.
                    int notifyType = Integer.parseInt(pushExtension.getType());
                    // Types 2 and 3 are skipped here, and any type not matched by a branch below
                    // is dropped without effect.
                    if(notifyType != 2 && notifyType != 3) {
                        Intent intent;
                        // Type 6 sends a full ReleaseCar only when the coordinate text has a comma
                        // and the sender has "@"; otherwise the object is built and discarded.
                        if(notifyType == 6) {
                            intent = new Intent();
                            intent.setAction("com.vellavel.map.message");
                            ReleaseCar car = new ReleaseCar();
                            car.setPhotoName(pushExtension.getIcon());
                            String coord = pushExtension.getCoord();
                            if(coord != null && coord.contains(",")) {
                                // For "31.2,121.5" the latitude is 31.2 and the longitude 121.5;
                                // any parts after the second are ignored, and a non-numeric part
                                // throws to the outer catch.
                                String[] latLon = coord.split(",");
                                car.setLat(Double.valueOf(Double.parseDouble(latLon[0])));
                                car.setLon(Double.valueOf(Double.parseDouble(latLon[1])));
                                car.setRequire(pushExtension.getContent());
                                car.setJid(from);
                                car.setSex(Integer.valueOf(pushExtension.getSex()));
                                car.setId(Integer.valueOf(pushExtension.getMsgId()));
                                car.setNickName(pushExtension.getNickname());
                                if(from != null && from.contains("@")) {
                                    String[] jidParts = from.split("@");
                                    car.setPhone(jidParts[0]);
                                    intent.putExtra("releasecar", car);
                                    this.service.context.sendBroadcast(intent);
                                }
                            }
                        } else {
                            String[] jidParts;
                            // Type 7 sends a cancel broadcast whose ReleaseCar carries only the
                            // JID, message ID and phone, again only when the sender contains "@".
                            if(notifyType == 7) {
                                intent = new Intent();
                                intent.setAction("com.vellavel.map.cancel.message");
                                ReleaseCar car = new ReleaseCar();
                                car.setJid(from);
                                car.setId(Integer.valueOf(pushExtension.getMsgId()));
                                if(from != null && from.contains("@")) {
                                    jidParts = from.split("@");
                                    car.setPhone(jidParts[0]);
                                    intent.putExtra("releasecar", car);
                                    this.service.context.sendBroadcast(intent);
                                }
                            } else if(notifyType == 8) {
                                intent = new Intent();
                                intent.setAction("com.vellavel.map.update");
                                ReleaseCar car = new ReleaseCar();
                                car.setJid(from);
                                car.setId(Integer.valueOf(pushExtension.getMsgId()));
                                if(from != null && from.contains("@")) {
                                    jidParts = from.split("@");
                                    car.setPhone(jidParts[0]);
                                    car.setStartTime(pushExtension.getPublishTime());
                                    car.setRequire(pushExtension.getContent());
                                    intent.putExtra("type", 3);
                                    intent.putExtra("releasecar", car);
                                    this.service.context.sendBroadcast(intent);
                                    if(pushExtension.getOpType() == 1) {
                                        // The alert text depends on getBType: 0 gives the fixed
                                        // text, and any other value gives text built from the
                                        // nickname.
                                        if(pushExtension.getBType() == 0) {
                                            this.service.context.showAlert(from, "有人想载你一程", 3, 0);
                                        } else {
                                            this.service.context.showAlert(from, pushExtension.getNickname() + ":想搭你的顺风车", 3, 0);
                                        }
                                    }
                                }
                            } else if(notifyType == 9) {
                                intent = new Intent();
                                intent.setAction("com.vellavel.map.update");
                                intent.putExtra("type", 4);
                                this.service.context.sendBroadcast(intent);
                                this.service.context.showAlert(from, pushExtension.getNickname() + "等你来接。", 3, 0);
                            } else if(notifyType == 10) {
                                intent = new Intent();
                                intent.setAction("com.vellavel.map.update");
                                intent.putExtra("type", 7);
                                this.service.context.sendBroadcast(intent);
                                this.service.context.showAlert(from, pushExtension.getNickname() + "没有回应你，再看看别的同路人。", 3, 0);
                            } else if(notifyType == 11) {
                                intent = new Intent();
                                intent.setAction("com.vellavel.map.update");
                                intent.putExtra("type", 5);
                                this.service.context.sendBroadcast(intent);
                                this.service.context.showAlert(from, "对方取消了行程", 3, 0);
                            } else if(notifyType == 15) {
                                this.service.context.showNotice(from, pushExtension.getNickname() + ":想去" + pushExtension.getContent(), 3, 0);
                            } else if(notifyType == 16) {
                                intent = new Intent();
                                intent.setAction("com.vellavel.map.update");
                                Intent statusIntent;
                                if(pushExtension.getOpTypeValue() == 3) {
                                    intent.putExtra("type", 9);
                                    this.service.context.sendBroadcast(intent);
                                    this.service.context.showAlert(from, pushExtension.getNickname() + "出发啦！", 3, 0);
                                } else if(pushExtension.getOpTypeValue() == 4) {
                                    intent.putExtra("type", 10);
                                    this.service.context.sendBroadcast(intent);
                                    this.service.context.showAlert(from, pushExtension.getNickname() + "已结束行程！", 3, 0);
                                } else if(pushExtension.getOpTypeValue() == 5) {
                                    // For operation 5 both the broadcast and the alert are skipped
                                    // unless getBTypeValue is 1.
                                    if(pushExtension.getBTypeValue() == 1) {
                                        intent.putExtra("type", 11);
                                        intent.putExtra("bid", Integer.valueOf(pushExtension.getMsgId()));
                                        this.service.context.sendBroadcast(intent);
                                        this.service.context.showAlert(from, pushExtension.getNickname() + "已支付！", 3, 0);
                                    }
                                } else if(pushExtension.getOpTypeValue() == 6) {
                                    statusIntent = new Intent();
                                    statusIntent.setAction("com.vellavel.map.cancel.message");
                                    ReleaseCar car = new ReleaseCar();
                                    car.setJid(from);
                                    car.setId(Integer.valueOf(pushExtension.getMsgId()));
                                    // Operation 6 builds the same cancel broadcast as type 7 and
                                    // adds an alert, both only when the sender contains "@".
                                    if(from != null && from.contains("@")) {
                                        jidParts = from.split("@");
                                        car.setPhone(jidParts[0]);
                                        statusIntent.putExtra("releasecar", car);
                                        this.service.context.sendBroadcast(statusIntent);
                                        this.service.context.showAlert(from, pushExtension.getNickname() + "取消约车了！", 3, 0);
                                    }
                                } else if(pushExtension.getOpTypeValue() == 7) {
                                    statusIntent = new Intent();
                                    statusIntent.setAction("com.vellavel.map.update");
                                    statusIntent.putExtra("type", 7);
                                    this.service.context.sendBroadcast(statusIntent);
                                    this.service.context.showAlert(from, pushExtension.getNickname() + "没有回应你，再看看别的同路人。", 3, 0);
                                }
                            }
                        }
                    }
                } else {
                    // The notify extension alone triggers onNotify; the body of such a message is
                    // not stored.
                    NotifyExtension notifyExtension =(NotifyExtension)message.getExtension("com:yc8:notify");
                    if(notifyExtension != null) {
                        this.service.onNotify(from);
                    } else if(message.getBody() != null) {
                        // The messageType and time extensions are required: if either is missing,
                        // the NullPointerException at its first use reaches the outer catch and
                        // the message is neither stored nor shown.
                        MessageTypeExtension messageTypeExtension =(MessageTypeExtension)message.getExtension("messageType");
                        TimeExtension timeExtension =(TimeExtension)message.getExtension("time");
                        // The time text is parsed in the default time zone into epoch
                        // milliseconds; text that does not match the pattern throws ParseException
                        // to the outer catch.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long time = format.parse(timeExtension.getValue()).getTime();
                        String body = message.getBody();
                        // The business type stays boxed as an Object with default 0 and is cast
                        // back to Integer each time it is read below.
                        Object businessType = Integer.valueOf(0);
                        try {
                            BusinessTypeExtension businessTypeExtension =(BusinessTypeExtension)message.getExtension("businessType");
                            if(businessTypeExtension != null) {
                                // A value of "1" gives 1; a non-numeric value throws, and the
                                // inner catch keeps the default 0 instead of abandoning the
                                // message.
                                businessType = Integer.valueOf(Integer.valueOf(businessTypeExtension.getValue()).intValue());
                            }
                        } catch (Exception ignored) {
                            // a missing or malformed business type keeps the default of 0
                        }

                        // Message type "4" only broadcasts the body as the location text with type
                        // extra 6; none of the branches below match "4", so it is neither stored
                        // nor shown.
                        if("4".equals(messageTypeExtension.getValue())) {
                            Intent locationIntent = new Intent();
                            locationIntent.setAction("com.vellavel.map.update");
                            locationIntent.putExtra("type", 6);
                            locationIntent.putExtra("location_lat_lon", body);
                            this.service.context.sendBroadcast(locationIntent);
                        }

                        String messageType = messageTypeExtension.getValue();
                        String coord;
                        if("0".equals(messageType)) {
                            // For type "0" any non-zero business type selects the saveMessage
                            // overload that takes it as an extra last argument; 0 uses the shorter
                            // form.
                            if(((Integer)businessType).intValue() != 0) {
                                MessageDao.saveMessage(0, from, body, 0, time, message.getPacketID(), messageTypeExtension.getValue(), "0", "", "", 0.0D, 0.0D, ((Integer)businessType).intValue());
                            } else {
                                MessageDao.saveMessage(0, from, body, 0, time, message.getPacketID(), messageTypeExtension.getValue(), "0", "", "", 0.0D, 0.0D);
                            }

                            this.service.context.showMessage(from, body, messageTypeExtension.getValue());
                        } else {
                            String[] latLon;
                            // Type "1" is always stored with the shorter overload, whatever its
                            // business type.
                            if("1".equals(messageType)) {
                                MessageDao.saveMessage(0, from, body, 0, time, message.getPacketID(), messageTypeExtension.getValue(), "0", "", "", 0.0D, 0.0D);
                                this.service.context.showMessage(from, body, messageTypeExtension.getValue());
                            } else if("2".equals(messageType)) {
                                // Type "2" requires the duration extension, whose value is passed
                                // where the other types pass an empty string, while the "0"
                                // argument becomes empty.
                                DurationExtension duration = (DurationExtension)message.getExtension("duration");
                                // Unlike type "0", only a business type of exactly 1 uses the
                                // longer overload, so a value of 2 is stored without it.
                                if(((Integer)businessType).intValue() == 1) {
                                    MessageDao.saveMessage(0, from, body, 0, time, message.getPacketID(), messageTypeExtension.getValue(), "", duration.getValue(), "", 0.0D, 0.0D, ((Integer)businessType).intValue());
                                } else {
                                    MessageDao.saveMessage(0, from, body, 0, time, message.getPacketID(), messageTypeExtension.getValue(), "", duration.getValue(), "", 0.0D, 0.0D);
                                }

                                this.service.context.showMessage(from, body, messageTypeExtension.getValue());
                            } else if("3".equals(messageType)) {
                                // Type "3" requires the coord extension; the place extension is
                                // read only when the coordinate text contains a comma.
                                PlaceExtension place =(PlaceExtension)message.getExtension("place");
                                CoordExtension coordExtension =(CoordExtension)message.getExtension("coord");
                                coord = coordExtension.getValue();
                                if(coord != null && coord.contains(",")) {
                                    latLon = coord.split(",");
                                    // For "31.2,121.5" the place text is stored with latitude 31.2
                                    // and longitude 121.5; without a comma, an empty place and
                                    // zero coordinates are stored.
                                    MessageDao.saveMessage(0, from, body, 0, time, message.getPacketID(), messageTypeExtension.getValue(), "0", "", place.getValue(), Double.valueOf(latLon[0]).doubleValue(), Double.valueOf(latLon[1]).doubleValue());
                                } else {
                                    MessageDao.saveMessage(0, from, body, 0, time, message.getPacketID(), messageTypeExtension.getValue(), "0", "", "", 0.0D, 0.0D);
                                }

                                // Each of the types "0" to "3" is shown only after saveMessage
                                // returns, so a failed save also skips the display.
                                this.service.context.showMessage(from, body, messageTypeExtension.getValue());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures and missing extensions end here, so the packet is neither stored nor
            // shown and the error is only printed.
            e.printStackTrace();
        }

    }
}
