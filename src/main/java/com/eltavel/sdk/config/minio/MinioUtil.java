/*
 * Uploads multipart files to a single MinIO bucket and returns a URL joined from the configured
 * endpoint, the bucket and a generated object name. The client is built once from four properties
 * and reused for every upload.
 */
package com.eltavel.sdk.config.minio;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONObject;

import io.minio.MinioClient;
import io.minio.PutObjectArgs;
import io.minio.errors.MinioException;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * MinIO 文件上传
 */
@Component
public class MinioUtil {

    private final MinioClient minioClient;

    private final String endpoint;

    private final String bucket;

    public MinioUtil(@Value("${minio.endpoint}") String endpoint, @Value("${minio.access-key}") String accessKey,
                     @Value("${minio.secret-key}") String secretKey, @Value("${minio.bucket}") String bucket) {
        this.minioClient = MinioClient.builder().endpoint(endpoint).credentials(accessKey, secretKey).build();
        this.endpoint = endpoint;
        this.bucket = bucket;
    }

    /**
     * 上传文件，返回的 url 为 endpoint/bucket/对象名
     */
    public JSONObject upload(MultipartFile file) throws IOException {
        // The random prefix keeps uploads that share an original name apart, so a.bmp becomes <32
        // hex>_a.bmp. A null original name yields the text null.
        String objectName = IdUtil.fastSimpleUUID() + "_" + file.getOriginalFilename();
        try (InputStream in = file.getInputStream()) {
            // Passing -1 as the part size along with a known object size lets the client choose
            // the part size itself.
            minioClient.putObject(PutObjectArgs.builder().bucket(bucket).object(objectName)
                    .stream(in, file.getSize(), -1).contentType(file.getContentType()).build());
        } catch (MinioException | GeneralSecurityException e) {
            // MinIO and crypto errors are wrapped so that callers only handle IOException.
            throw new IOException(e);
        }
        return new JSONObject().set("url", endpoint + "/" + bucket + "/" + objectName);
    }
}
