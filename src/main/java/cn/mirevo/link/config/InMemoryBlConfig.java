/*
 * Provides a Bloom filter bean over UTF-8 strings, sized for 100000000 insertions at a
 * false-positive rate of 0.0000001, so lookups can give false positives but never false negatives.
 */
package cn.mirevo.link.config;

import com.google.common.base.Charsets;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnel;
import com.google.common.hash.PrimitiveSink;

import java.io.Serializable;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class InMemoryBlConfig {

    @Bean
    public BloomFilter bloomFilter() {
        return BloomFilter.create((Funnel<String> & Serializable) (String from, PrimitiveSink into) -> into.putString(from, Charsets.UTF_8),
                100000000, 0.0000001);
    }

}
