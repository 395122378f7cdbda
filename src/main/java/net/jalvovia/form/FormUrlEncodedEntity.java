package net.jalvovia.form;

import cz.msebera.android.httpclient.entity.ContentType;

import encoding.FormEncoder;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import entity.TextEntity;

import message.NameValue;

import consts.Charsets;

public final class FormUrlEncodedEntity extends TextEntity {
    public FormUrlEncodedEntity(List<? extends NameValue> parameters, String charset) throws UnsupportedEncodingException {
        super(FormEncoder.encodeWithName(parameters, charset != null ? charset : Charsets.DEFAULT.name()), ContentType.create("application/x-www-form-urlencoded", charset));
    }

    public FormUrlEncodedEntity(Iterable<? extends NameValue> parameters, Charset charset) {
        super(FormEncoder.encode(parameters, charset != null ? charset : Charsets.DEFAULT), ContentType.create("application/x-www-form-urlencoded", charset));
    }
}
