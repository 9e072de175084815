/*
 * Starts a Spring Boot application. Once the context is ready, it passes each non-option
 * command-line argument to the address service's user-info parser and prints the returned object
 * to standard output.
 */
package vip.weplane.address.example;

import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import vip.weplane.address.service.AddressService;

/**
 * 打印每个非选项参数的解析结果
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    ApplicationRunner printUserInfo(AddressService addressService) {
        // Option arguments such as --key=value are left out. Properties can therefore be passed on
        // the command line without being parsed as address text.
        return args -> args.getNonOptionArgs().forEach(text -> System.out.println(addressService.parseUserInfo(text)));
    }
}
